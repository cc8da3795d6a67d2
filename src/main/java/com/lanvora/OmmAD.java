/*
 * Connects the game's ad and SDK-startup interfaces to a mediated rewarded-video ad SDK. sdkInit
 * configures and starts the SDK, then reports the outcome to an SDKInitListener.
 * onCreate(Activity) stores the activity that later ad requests use. StarInciteAD records a
 * listener and an order string and calls loadRewardAd, which requests an ad; once the ad is
 * cached, showRewardAd attaches interaction callbacks and shows it. Those callbacks report
 * OnAdReward and OnADStop with whatever listener and order are stored when they fire, so a new
 * StarInciteAD call replaces both for any ad still showing.
 */
package com.lanvora;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.valtano.AD.IADListener;
import com.valtano.AD.IOmmAD;
import com.valtano.init.ISDKInit;
import com.valtano.init.SDKInitListener;

public class OmmAD implements  IOmmAD, ISDKInit
{
    /**
     * Set only by onCreate(Activity) and null until then; it is passed to the ad load without a
     * check.
     */
    private Activity mActivity;
    private SDKInitListener mListener;
    /**
     * Listener of the latest StarInciteAD call; every ad callback reads this field, and mOrder
     * below, when it runs instead of keeping a copy per request.
     */
    private IADListener mADListener;
    private String mOrder;

    /**
     * Builds the SDK start configuration with mediation, debug and multi-process support turned on
     * and the privacy controller below attached; the context argument is not read.
     */
    private TTAdConfig buildConfig(Context context){
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName("渔乐寻宝")
                .useMediation(true)
                .debug(true)
                .themeStatus(0)
                .supportMultiProcess(true)
                .customController(getTTCustomController())
                .build();
    }

    /**
     * Privacy controller handed to the SDK: each permission query answers false, so the SDK is
     * told not to read Wi-Fi state, write external storage, read the Android ID, use location or
     * read phone state.
     */
    private TTCustomController getTTCustomController() {
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return false;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            // Mediation privacy settings: personalized ads are not limited and programmatic
            // recommendation is allowed.
            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return true;
                    }
                };
            }

        };
    }

    /**
     * Describes the rewarded-video request: the ad code id, orientation 1 and a mediation slot
     * whose video plays with sound.
     */
    private AdSlot buildRewardAdSlot(){
        return new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(false)
                                .build()
                )
                .build();
    }

    /**
     * Asks the SDK for one rewarded video for the given activity. Nothing is shown on load;
     * showing waits for the cache callback that carries the ad.
     */
    private void loadRewardAd(Activity act)
    {
        TTAdSdk.getAdManager()
                .createAdNative(act)
                .loadRewardVideoAd(buildRewardAdSlot(), new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        // A load failure ends the ad at once: the caller gets OnADStop and no
                        // OnAdReward.
                        Log.d("TAG", "广告加载失败: ");
                        if (mADListener != null) {
                            mADListener.OnADStop(mOrder);
                        }
                    }

                    // Loading alone only logs; showing is left to the cache callback so the video
                    // is ready before it appears.
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Log.d("TAG", "广告加载成功: ");

                    }

                    // This cache callback only logs, because it has no ad object to show.
                    @Override
                    public void onRewardVideoCached() {
                        Log.d("TAG", "广告缓存成功: ");
                    }

                    // Shows the ad as soon as its media is cached, using the same activity that
                    // was given to loadRewardAd.
                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        Log.d("TAG", "广告缓存成功: ");
                        showRewardAd(act, ad);
                    }
                });
    }

    /**
     * Wires the ad's callbacks to mADListener and then shows the ad. A null activity or ad returns
     * early, so in that case the listener gets neither OnADStop nor OnAdReward.
     */
    private void showRewardAd(Activity activity, TTRewardVideoAd ttRewardVideoAd) {
        if (activity == null || ttRewardVideoAd == null) return;
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                MediationBaseManager mediationManager = ttRewardVideoAd.getMediationManager();
                //获取SDK平台的展示广告信息
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    showEcpm.getEcpm();//该次广告的ecpm
                    showEcpm.getSdkName();//获取该次广告对应的sdk平台，穿山甲、GDT
                    showEcpm.getSlotId();//该次广告所对应的代码位id
                }
            }

            @Override
            public void onAdVideoBarClick() {
            }

            // OnADStop is sent on close as well as on video completion, each time with the current
            // mOrder.
            @Override
            public void onAdClose() {
                if(mADListener != null)
                {
                    mADListener.OnADStop(mOrder);
                }

            }

            @Override
            public void onVideoComplete() {
                if(mADListener != null)
                {
                    mADListener.OnADStop(mOrder);
                }
            }

            @Override
            public void onVideoError() {
            }

            // The reward is reported only when the SDK marks it as granted (isRewardValid true). It carries
            // the order from the latest StarInciteAD.
            @Override
            public void onRewardArrived(boolean isRewardValid, int i, Bundle bundle) {
                if(isRewardValid && mADListener != null)
                {
                    mADListener.OnAdReward(mOrder);
                }
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }
        });

        //展示广告
        ttRewardVideoAd.showRewardVideoAd(activity);
    }
    /**
     * Returns true as soon as the load is requested; the ad's outcome arrives later through the
     * listener. onCreate(Activity) has to run first to store the activity.
     */
    @Override
    public boolean StarInciteAD(IADListener listener, String order)
    {
        mADListener = listener;
        mOrder = order;
        loadRewardAd(mActivity);
        return true;
    }

    @Override
    public void configDeveloperInfo(String s) {

    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTerminate() {

    }

    /**
     * The start callback reports to the listener: Success once started, Fail when start fails.
     */
    @Override
    public void sdkInit(Activity activity, SDKInitListener listener) {
        mListener = listener;
        // The SDK is initialized with the config before start is called; start's callback then
        // reports the outcome.
        TTAdSdk.init(activity, buildConfig(activity.getBaseContext()));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d("TAG", "success: ");
                if (mListener != null) {
                    mListener.Success();
                    Log.d("GroMore", "=============sdkInit: Gromore ok");

                }
            }

            @Override
            public void fail(int code, String message) {
                Log.d("TAG", "success: ");
                if (mListener != null) {
                    mListener.Fail();
                }
            }
        });
    }
}
