/* Stand-in for the openadsdk ad SDK (not served anywhere reachable): makes ad loaders; a load succeeds at once once the SDK has started; plain local behaviour so the project's code runs. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    static final int ERROR_NOT_STARTED = -1;
    static final int ERROR_NO_SLOT = -2;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return TTAdManager::loadRewardVideoAd;
    }

    private static void loadRewardVideoAd(AdSlot adSlot, TTAdNative.RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        if (!TTAdSdk.isStarted()) {
            listener.onError(ERROR_NOT_STARTED, "ad SDK is not initialised and started");
            return;
        }
        if (adSlot == null) {
            listener.onError(ERROR_NO_SLOT, "no ad slot");
            return;
        }
        Log.d("TTAdSdk", "loaded reward video for " + adSlot.codeId());
        TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.codeId());
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }
}
