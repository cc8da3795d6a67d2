/*
 * Exposes device, manifest, update, login, payment, push, sharing and logging calls to the game as
 * instance methods, most of which forward to a static helper or read from the Activity given to
 * the constructor. Manifest meta-data is read through the two tryGet helpers, which hide failures
 * behind defaults that the getters built on them then refine. Besides the activity, the only
 * per-instance state is the APK updater: UpdateAndroidAPK has to run before getProgress and
 * InstallApk have any effect. Extra-data submissions are deferred through UIThread.runDelayed,
 * while restartApplication relaunches the app from a background thread and then kills the process.
 */
package com.zennorex.gamebridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.base.CutoutInfo;
import com.base.GameActivityBase;
import com.base.GlobalConfig;
import com.download.ApkUtils;
import com.download.GameResourceActivity;
import com.draralia.install.UpdateAndroidAPK;
import com.draralia.utils.DeviceInfo;
import com.draralia.utils.UIThread;
import com.zenberix.PermissionHelper;
import com.zenberix.result.PermissionResult;
import com.valtano.AD.ADManager;
import com.valtano.ThirdPartyManager;
import com.valtano.collect.BugCollectManager;
import com.valtano.exit.ExitManager;
import com.valtano.login.LoginManager;
import com.valtano.payment.BuyInfo;
import com.valtano.payment.PaymentManager;
import com.valtano.share.ShareManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonBridge {
    public static final int kInitPermissionRequestCode = 10086;
    /**
     * Set only by the constructor; methods that begin with a null check return without effect when
     * it is null, and the others use it directly.
     */
    private Activity mActivity = null;

    public CommonBridge(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Bundle.getInt yields 0 for a missing key, so defaultValue is returned only when the lookup
     * throws, for example when the application has no meta-data bundle and metaData is null.
     */
    public final int tryGetApplicationMetaDataIntValue(String name, int defaultValue) {
        try {
            // GET_META_DATA is needed here; without it ApplicationInfo.metaData is not filled in.
            ApplicationInfo info = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            int value = info.metaData.getInt(name);
            Log.d(mActivity.getPackageName(), "getApplicationMetaData : " + name + " -> " + value);
            return value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns null when the bundle exists but lacks the key, and an empty string when the lookup
     * throws; callers that test for null therefore fall back only in the first case.
     */
    public final String tryGetApplicationMetaDataStringValue(String name) {
        try {
            ApplicationInfo info = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData.getString(name);
            Log.d(mActivity.getPackageName(), "getApplicationMetaData : " + name + " -> " + value);
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取设备标识（返回Android ID）
     */
    public final String getMacAddress() {
        return DeviceInfo.getAndroidID();
    }

    /**
     * 判断是否有刘海屏
     */
    public final boolean hasCutout() {
        return CutoutInfo.hasCutout();
    }

    /**
     * 获取刘海屏的信息
     */
    public final String getCutoutInfo() {
        return CutoutInfo.getCutoutInfo();
    }

    /**
     * 获取屏幕宽度
     */
    public final int getScreenWidth() {
        return CutoutInfo.getScreenWidth();
    }

    /**
     * 获取屏幕高度
     */
    public final int getScreenHeight() {
        return CutoutInfo.getScreenHeight();
    }

    /**
     * 获取设备唯一ID
     */
    public final String getOmmID() {
        // DeviceInfo.getOmmID is called twice, once for the log line and once for the result;
        // IsUseSDKLogin, GetAppStoreRegion and GetJPushRegisterId follow the same pattern with
        // their own calls.
        Log.i("getOmmID", "getOmmID:" + DeviceInfo.getOmmID());
        return DeviceInfo.getOmmID();
    }

    /**
     * 获取Android ID
     */
    public final String getAndroID() {
        return DeviceInfo.getAndroidID();
    }

    /**
     * 获取OAID
     */
    public final String getOAID() {
        return DeviceInfo.getOAID();
    }


    /**
     * 获取UDID
     */
    public final String getUDID() {
        return DeviceInfo.getUDID();
    }

    /**
     * 获取AAID
     */
    public final String getAAID() {
        return DeviceInfo.getAAID();
    }

    /**
     * 获取VAID
     */
    public final String getVAID() {
        return DeviceInfo.getVAID();
    }

    /**
     * 获取设备型号
     */
    public final String getModel() {
        return DeviceInfo.GetPhoneName();
    }

    /**
     * 是否使用sdk登录
     */
    public final boolean IsUseSDKLogin() {
        Log.i("SDK", "IsUseSDKLogin: " + ThirdPartyManager.isHaveThirdPartyLogin());
        return ThirdPartyManager.isHaveThirdPartyLogin();
    }

    /**
     * 是否有SDK退出面板
     */
    public final boolean isHaveThirdPartyExit() {
        return ThirdPartyManager.isHaveThirdPartyExit();
    }

    /**
     * 获取服务器地址
     */
    public final String AppStartUrl() {
        String appurl = tryGetApplicationMetaDataStringValue("AppStartUrl");
        // Only a null lookup, meaning meta-data is present without this key, selects the fixed
        // fallback URL; an empty string from a failed lookup is returned unchanged.
        return appurl == null ? "http://gameserver.example:30000/sora" : appurl;
    }

    /**
     * 获取应用ID
     *
     * @return 应用ID
     */
    public final int getAppId() {
        // Because of how the int helper works, 80 applies only when the meta-data cannot be read
        // at all; a bundle without an appId key gives 0.
        return tryGetApplicationMetaDataIntValue("appId", 80);
    }

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public final int getChannel() {
        return tryGetApplicationMetaDataIntValue("channelId", 0);
    }

    /**
     * 安卓版本code
     */
    public final int getAndroidversionCode() {
        try {
            // From API 28 getLongVersionCode carries versionCodeMajor in the upper 32 bits; the
            // int cast keeps the lower 32 bits, which hold the plain versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//for android 9
                return (int) mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).getLongVersionCode();
            } else {
                return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, such as the package lookup failing, which is printed
        // and reported as 0.
        return 0;
    }

    /**
     * manifest meta中的版本号
     */
    public final int getMetaDataAppVersion() {
        // The manifest key has to be spelled exactly as AppVerison; any other spelling counts as a
        // missing int key and yields 0.
        return tryGetApplicationMetaDataIntValue("AppVerison", 0);
    }

    /**
     * 获取渠道名称
     *
     * @return 渠道名称，未配置时为渠道号
     */
    public final String getChannelName() {
        String name = tryGetApplicationMetaDataStringValue("channelName");
        // Example: with channelId 12 and no channelName entry the result is "12"; a failed lookup
        // returns "" rather than the channel number.
        return name == null ? String.valueOf(getChannel()) : name;
    }

    /**
     * 获取电池电量和网络强度，返回值高16位为电量（百分比），低位为WiFi信号强度，可以右移16位取出电量
     */
    public final int getBatteryAndNetState() {
        // Assigned only after every step below succeeds, so a failure anywhere returns 0 for both
        // the battery half and the signal half.
        int ret = 0;
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky battery broadcast returns its last Intent
            // without leaving a registration behind.
            Intent batteryStatus = mActivity.registerReceiver(null, ifilter);
            int battLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int battScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int battery = 79; // 默认是79吧
            // Example: level 45 on scale 100 gives 45; a non-positive level or scale keeps the
            // fixed default value instead.
            if (battLevel > 0 && battScale > 0) {
                battery = 100 * battLevel / battScale;
            }
            WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifi = wifiManager.getConnectionInfo();
            int level = 0;
            // A null BSSID is treated as not connected and leaves the level at 0; otherwise the
            // RSSI is mapped to one of five buckets, 0 to 4.
            if (wifi.getBSSID() != null) {
                level = WifiManager.calculateSignalLevel(wifi.getRssi(), 5);//0-4
            }
            // Example: battery 45 and level 3 give (45 << 16) | 3 = 2949123; the caller gets 45
            // back with >> 16 and 3 with & 0xFFFF.
            ret = battery << 16;
            ret |= level;
        } catch (Exception er) {
        }
        return ret;
    }

    /**
     * 拷贝资源
     */
    public final boolean copyStreamingAssets(String srcPath, String targetPath) {
        return AssetsHelper.CopyAssets(mActivity, srcPath, targetPath);
    }

    /**
     * 读取资源
     */
    public final byte[] loadStreamingAssets(String filename) {
        return AssetsHelper.LoadAssets(mActivity, filename);
    }

    /**
     * 更新APK
     */
    public void UpdateAndroidAPK(String downloadUrl) {
        // The SDK check runs first, then a new updater replaces any earlier one in ApkDown, so
        // getProgress and InstallApk follow the most recent URL.
        ThirdPartyManager.sdkCheckUpdateApk(downloadUrl);
        ApkDown = new UpdateAndroidAPK(mActivity, downloadUrl);
    }

    /**
     * Stays null until UpdateAndroidAPK runs; until then getProgress reports 0 and InstallApk does
     * nothing.
     */
    private UpdateAndroidAPK ApkDown = null;

    /**
     * 更新资源
     *
     * @param downloadUrl url
     */
    @Deprecated
    public void UpdateGameResource(String downloadUrl) {
        // URLUtil.isNetworkUrl accepts only http and https URLs; anything else, null included, is
        // logged and dropped before any activity starts.
        if (!URLUtil.isNetworkUrl(downloadUrl)) {
            Log.w("CommonBridge", "UpdateGameResource  downloadUrl is not http or https");
            return;
        }
        // The URL reaches GameResourceActivity as an Intent extra under its INTENT_URL key.
        Intent intent = new Intent(mActivity, GameResourceActivity.class);
        intent.putExtra(GameResourceActivity.INTENT_URL, downloadUrl);
        mActivity.startActivity(intent);
    }

    /**
     * 下载APK进度
     */
    public int getProgress() {
        if (ApkDown != null) {
            return ApkDown.getProgress();
        } else {
            return 0;
        }
    }

    /**
     * 安装APK
     */
    public void InstallApk() {
        if (ApkDown != null) ApkDown.installApk();
    }

    public boolean DoAutoLogin() {
        return LoginManager.Autologin();
    }

    /**
     * 登录
     */
    public void doLogin() {
        LoginManager.login();
    }

    /**
     * 使用QQ登录
     */
    public void doLoginQQ() {
        LoginManager.loginQQ();
    }

    /**
     * 使用微信登录
     */
    public void doLoginWeChat() {
        LoginManager.loginWeixin();
    }

    /**
     * 游客登录
     */
    public void doLoginVisitor() {
        LoginManager.loginVisitor();
    }

    /**
     * 登出
     */
    public void doLogout() {
        LoginManager.logout();
    }

    /**
     * @param playerId    玩家ID
     * @param waresid     商品编号
     * @param productPrice 商品价格
     * @param orderId     订单号
     * @param notifyurl   通知地址
     * @param paykey      支付key
     * @param productName 商品名称
     * @param value       透传值
     * @param serverIP    服务端IP
     */
    public void pay(String playerId, int waresid, float productPrice, String orderId, String notifyurl, String paykey, String productName, String value, String serverIP) {
        // All nine arguments travel together in one BuyInfo, whereas CustomPay passes them to
        // PaymentManager one by one along with payType.
        BuyInfo buyInfo = new BuyInfo();
        buyInfo.orderId = orderId;
        buyInfo.productPrice = productPrice;
        buyInfo.notifyurl = notifyurl;
        buyInfo.waresid = waresid;
        buyInfo.playerId = playerId;
        buyInfo.productName = productName;
        buyInfo.paykey = paykey;
        buyInfo.value = value;
        buyInfo.serverIP = serverIP;
        PaymentManager.payByProvider(buyInfo);
    }


    public void CustomPay(String payType, String playerId, int waresid, float productPrice, String orderId, String notifyurl, String paykey, String productName, String value, String serverIP) {
        BuyInfo buyInfo = new BuyInfo();
        buyInfo.orderId = orderId;
        buyInfo.productPrice = productPrice;
        buyInfo.notifyurl = notifyurl;
        buyInfo.waresid = waresid;
        buyInfo.playerId = playerId;
        buyInfo.productName = productName;
        buyInfo.paykey = paykey;
        buyInfo.value = value;
        buyInfo.serverIP = serverIP;
        PaymentManager.CustomPay(payType, playerId, waresid, productPrice, orderId, notifyurl, paykey, productName, value, serverIP);
    }

    /**
     * 退出接口
     */
    public void doExit() {
        ExitManager.onExit();
    }

    /**
     * 设置游戏扩展数据
     *
     * @param extraDataJson 扩展数据
     */
    public final void submitExtraData(final String extraDataJson) {
        // The data is handed to the SDK later through UIThread.runDelayed with a delay argument of
        // 100 rather than on the calling thread; the parameter is final so the Runnable can
        // capture it.
        UIThread.runDelayed(new Runnable() {
            @Override
            public void run() {
                ThirdPartyManager.submitExtendData(extraDataJson);
            }
        }, 100);
    }

    /**
     * 入口：向主包设置登录数据
     */
    public void submitExtraData(HashMap<String, String> data) {
        // HashMap.toString produces {key=value, ...} text in the map's iteration order, not JSON,
        // and that text is what gets submitted.
        String logindata = data.toString();
        //提交角色信息
        UIThread.runDelayed(new Runnable() {
            @Override
            public void run() {
                ThirdPartyManager.submitExtendData(logindata);
            }
        }, 100);
    }

    //重启程序
    public final void restartApplication() {
        // The relaunch runs on a new thread, which starts the launch Intent with
        // FLAG_ACTIVITY_CLEAR_TOP and then kills this process, while the calling thread finishes
        // the activity at once.
        Thread restartThread = new Thread() {
            @Override
            public void run() {
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
                // The kill comes after startActivity, so the launch request is already issued when
                // the process ends.
                Process.killProcess(Process.myPid());
            }
        };
        restartThread.start();
        mActivity.finish();
    }

    /**
     * 游戏显示悬浮按钮
     *
     * @param isShow 是否显示
     */
    public void ShowGameFloat(boolean isShow) {
        ThirdPartyManager.showSdkFloat(isShow);
    }

    /**
     * Steps run in this order: the GameActivityBase singleton, which has to be of that type for
     * the cast, is initialised, the encode string is stored in the shared GlobalConfig, and only
     * then is the third-party SDK initialised with this activity.
     */
    public void SDKInit(String encode) {
        ((GameActivityBase) GameActivityBase.getInstance()).GameInit();
        GlobalConfig.UnityEncode = encode;
        ThirdPartyManager.sdkInit(mActivity);
    }

    /**
     * 申请权限
     *
     * @param permissionStr 权限字符串
     */

    public void ApplyPermission(final String permissionStr) {
        if (mActivity == null) return;
        // The helper is initialised with the activity before the request, and the callback
        // receives a list of entries for the request.
        PermissionHelper.getInstance().init(mActivity).applyPermission(permissionStr).setResult(new PermissionResult() {
            @Override
            public void result(List<PermissionResult.PermissionEntry> entries) {
                for (PermissionResult.PermissionEntry entry : entries) {
                    // Only entries whose permission string equals the requested one are forwarded
                    // with their grant flag; any other entries in the list are ignored.
                    if (entry.getPermission().equals(permissionStr)) {
                        PermissionHelper.CallUnityPermission(entry.getPermission(), entry.isResult());
                    }
                }
            }
        });
    }

    /**
     * 获取横竖屏通知数据
     */
    public String GetLHParameter() {
        // TextUtils.isEmpty treats null and "" alike, so until ScreenRotationContent is filled in
        // the caller gets a JSON object with isLeft, hasNotch and statusBarHeight all set to 0.
        if (TextUtils.isEmpty(CutoutInfo.ScreenRotationContent)) {
            JSONObject root = new JSONObject();
            try {
                root.put("isLeft", 0);
                root.put("hasNotch", 0);
                root.put("statusBarHeight", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Serialised after the puts regardless of the catch, so an exception still yields a
            // valid object holding whatever fields were added.
            return root.toString();
        } else {
            return CutoutInfo.ScreenRotationContent;
        }
    }

    /**
     * 删除已下载的安装包
     */
    public void DelInstallApk() {
        if (mActivity == null) return;
        ApkUtils.deleteDownloadApks(mActivity);
    }

    public void SdkUserBindPhone() {
        if (mActivity == null) return;
        ThirdPartyManager.SdkUserBindPhone(mActivity);
    }

    public void OpenTapTapMoment() {
        if (mActivity == null) return;
        ThirdPartyManager.openTapTapMoment(mActivity);
    }

    public void OpenUserCenter() {
        if (mActivity == null) return;
        ThirdPartyManager.openUserCenter(mActivity);
    }

    public void showUserCenter() {
        if (mActivity == null) return;
        // Apart from this debug log line it makes the same call as OpenUserCenter.
        Log.d("WXSDKWrapper", "openUserCenter:");
        ThirdPartyManager.openUserCenter(mActivity);
    }

    public void OpenUserServer() {
        if (mActivity == null) return;
        ThirdPartyManager.openUserServer(mActivity);
    }

    public void TapTapUpdateGame() {
        if (mActivity == null) return;
        ThirdPartyManager.tapTapUpdateGame(mActivity);
    }

    /**
     * Init bugly sdk
     */
    public void InitBugLySdk(String id, boolean debug) {
        // Passes the activity, id and debug flag straight through; the Print methods below then
        // send messages to BugCollectManager at a level fixed by each method.
        BugCollectManager.initSdk(mActivity, id, debug);
    }

    /**
     * print debug message
     */
    public void PrintDebug(String msg) {
        BugCollectManager.print(BugCollectManager.LogType.Debug, msg);
    }

    /**
     * print info message
     */
    public void PrintInfo(String msg) {
        BugCollectManager.print(BugCollectManager.LogType.Info, msg);
    }

    /**
     * print warning message
     */
    public void PrintWarn(String msg) {
        BugCollectManager.print(BugCollectManager.LogType.Warning, msg);
    }

    /**
     * print error message
     */
    public void PrintError(String msg) {
        BugCollectManager.print(BugCollectManager.LogType.Error, msg);
    }

    /**
     * error message
     */
    public void PrintError(String area, String name, String reason) {
        // Unlike the one-argument PrintError, this overload goes to
        // BugCollectManager.postException with area, name and reason instead of to print.
        BugCollectManager.postException(area, name, reason);
    }

    /**
     * Reports true only when a non-system package has exactly this name; a matching package
     * flagged FLAG_SYSTEM counts as not installed.
     */
    public boolean GetHuGanBao(String packageName){
        boolean installed = false;
        try {
            // The loop keeps scanning after a match; any exception, including one from a null
            // packageName, is logged and the result found so far is returned.
            List<PackageInfo> packageInfos = mActivity.getPackageManager().getInstalledPackages(0);
            for (PackageInfo pi : packageInfos) {
                if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {  //非系统预装应用

                    if (packageName.equals(pi.packageName)) {
                        installed = true;
                    }
                }
            }
        }catch (Exception e){
            Log.d("Game_MainActivity", "onCreate: 33333 ： "+e.toString());

        }

        return installed;
    }

    /**
     * 获取应用商店对应的地区
     */
    public String GetAppStoreRegion() {
        Log.d("", "GetAppStoreRegion:" + ThirdPartyManager.GetAppStoreRegion());
        return ThirdPartyManager.GetAppStoreRegion();
    }

    /**
     * 获取系统地区（国家代码）
     */
    public String GetSystemLanguage() {
        // Returns the country code of the locale, such as "CN", not the country. It returns "" if
        // the locale has no country or the lookup fails.
        String country = "";
        try {
            country = mActivity.getResources().getConfiguration().locale.getCountry();
        } catch (Exception er) {
            er.printStackTrace();
        }
        Log.d("", "GetSystemLanguage:" + country);
        return country;
    }

    public void reportBI(String eventName, String eventData) {

    }

    /**
     * 添加一个定时推送
     * 第一个参数为推送ID，移除推送时传入同一ID，只移除该推送，不影响其他的推送
     *
     * @param identifier    推送的唯一Id
     * @param title         推送标题
     * @param subTitle      推送小标题
     * @param body          推送详细内容
     * @param isRepeat      是否循环
     * @param badge         角标
     * @param year          推送时间---年
     * @param month         推送时间---月
     * @param day           推送时间---日
     * @param hour          推送时间---时
     * @param minute        推送时间---分
     * @param second        推送时间---秒
     */
    public void AddLocalPush(String identifier, String title, String subTitle, String body, boolean isRepeat, int badge,
                             int year, int month, int day, int hour, int minute, int second) {
        // This overload and the weekday and delay overloads below differ only in how the firing
        // time is given; identifier, title, subTitle, body, isRepeat and badge pass through
        // unchanged in each.
        Log.d("jpush", "AddLocalPush: identifier:" + identifier + "\ntitle:" + title + "\nsubTitle:" + subTitle
                + "\nbody:" + body + "\nisRepeat:" + isRepeat + "\nbadge:" + badge + "\nyear:" + year + "\nday:" + day + "\nhour:" + hour + "\nminute:"
                + minute + "\nsecond:" + second);
        ThirdPartyManager.AddLocalPush(identifier, title, subTitle, body, isRepeat, badge, year, month, day, hour, minute, second);
    }

    /**
     * 添加一个按星期的推送
     *
     * @param identifier    推送的唯一Id
     * @param title         推送标题
     * @param subTitle      推送小标题
     * @param body          推送详细内容
     * @param isRepeat      是否循环
     * @param badge         角标
     * @param weekDay       推送时间---星期
     * @param hour          推送时间---时
     * @param minute        推送时间---分
     * @param second        推送时间---秒
     */
    public void AddLocalPush(String identifier, String title, String subTitle, String body, boolean isRepeat, int badge,
                             int weekDay, int hour, int minute, int second) {
        Log.d("jpush", "AddLocalPush: identifier:" + identifier + "\ntitle:" + title + "\nsubTitle:" + subTitle + "\nbody:" + body
                + "\nisRepeat:" + isRepeat + "\nbadge:" + badge + "\nweekday:" + weekDay + "\nhour:" + hour + "\nminute:" + minute + "\nsecond:" + second);
        ThirdPartyManager.AddLocalPush(identifier, title, subTitle, body, isRepeat, badge, weekDay, hour, minute, second);
    }


    /**
     * 移除一个推送
     *
     * @param identifier    推送的唯一Id
     */
    public void RemoveLocalPush(String identifier) {
        Log.d("jpush", "RemoveLocalPush: identifier=" + identifier);
        ThirdPartyManager.RemoveLocalPush(identifier);
    }


    /**
     * Here the time is given as delaySecond alone instead of a date or a weekday with a time of
     * day.
     */
    public void AddLocalPush(String identifier, String title, String subTitle, String body, boolean isRepeat, int badge,
                             int delaySecond) {
        Log.d("jpush", "AddLocalPush: identifier:" + identifier + "\ntitle:" + title + "\nsubTitle:" + subTitle + "\nbody:" + body
                + "\nisRepeat:" + isRepeat + "\nbadge:" + badge + "\ndelaySecond:" + delaySecond);
        ThirdPartyManager.AddLocalPush(identifier, title, subTitle, body, isRepeat, badge, delaySecond);
    }

    public void ClearBadge() {
        Log.d("jpush", "ClearBadge 清理角标");
        ThirdPartyManager.ClearBadge();
    }

    /**
     * 获取极光推送id
     */

    public String GetJPushRegisterId() {
        Log.d("", "GetJPushRegisterId:" + ThirdPartyManager.getJPushRegisterId(mActivity));
        return ThirdPartyManager.getJPushRegisterId(mActivity);
    }

    public void PostEvent(String data) {
        Log.d("", "DataStatistics  PostEvent :" + data);
        ThirdPartyManager.GameDataStatistics(data);
    }

    public void RequesetStoreReview() {
        ThirdPartyManager.RequestStoreReview();
    }

    public void ADStart(String id) {
        ADManager.StarInciteAD(id);
    }

    public void shareText(String title, String content) {
        ShareManager.shareText(title, content);
    }

    public void shareUrl(String title, String content, String appurl, String imageUrl) {
        ShareManager.shareUrl(title, content, appurl, imageUrl);
    }

    public void shareImage(String title, String content, String appurl, String imagePath) {
        // ShareManager.shareImage takes the image path first, so the arguments are reordered here,
        // with title, content and appurl keeping their relative order.
        ShareManager.shareImage(imagePath, title, content, appurl);
    }

    public String getUserName() {
        return "";
    }
}
