/*
 * Keeps a static indexed array of third-party objects and dispatches calls by interface type.
 * forEach visits every matching party, while first returns only the lowest-indexed match. Void
 * operations broadcast through forEach, and each getter asks only the first matching party.
 * setThirdPartys swaps in a freshly built array with one assignment. Readers copy the reference
 * before looping, so a loop keeps seeing the array it started with even if the parties are
 * replaced meanwhile.
 */
package com.valtano;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.valtano.device.IGetSdkDeviceId;
import com.valtano.exit.IExitable;
import com.valtano.init.ISDKInit;
import com.valtano.jpush.IPushCallback;
import com.valtano.jpush.IPushManger;
import com.valtano.login.ILogin;

import java.util.function.Consumer;

/**
 * Holds the channel's third parties by index. Each call goes to every party that implements the
 * matching interface, in index order; with none registered it does nothing, and getters give ""
 * or false.
 */
public final class ThirdPartyManager {

    /**
     * Starts empty, so calls made before setThirdPartys reach no party.
     */
    private static SparseArray<IThirdParty> mThirdPartys = new SparseArray<>();

    /**
     * Replaces the held parties with these, indexed in the order given.
     */
    public static void setThirdPartys(IThirdParty... thirdPartys) {
        // Earlier parties are dropped, not merged. For example, setThirdPartys(a, b) holds a at 0
        // and b at 1, and a later setThirdPartys(c) holds only c at 0.
        SparseArray<IThirdParty> parties = new SparseArray<>();
        for (int i = 0; i < thirdPartys.length; i++) {
            parties.put(i, thirdPartys[i]);
        }
        mThirdPartys = parties;
    }

    /**
     * Returns the held array itself, so changes made through it affect later dispatch.
     */
    public static SparseArray<IThirdParty> getAllThirdPartys() {
        return mThirdPartys;
    }

    /**
     * Runs action on every held party that is a type, in index order.
     */
    public static <T> void forEach(Class<T> type, Consumer<T> action) {
        SparseArray<IThirdParty> parties = mThirdPartys;
        for (int i = 0; i < parties.size(); i++) {
            IThirdParty thirdParty = parties.valueAt(i);
            // isInstance is false for null, so a null entry is skipped.
            if (type.isInstance(thirdParty)) {
                action.accept(type.cast(thirdParty));
            }
        }
    }

    /**
     * The first held party that is a type, or null.
     */
    private static <T> T first(Class<T> type) {
        SparseArray<IThirdParty> parties = mThirdPartys;
        for (int i = 0; i < parties.size(); i++) {
            if (type.isInstance(parties.valueAt(i))) {
                return type.cast(parties.valueAt(i));
            }
        }
        return null;
    }

    public static boolean isHaveThirdPartyLogin() {
        return first(ILogin.class) != null;
    }

    /**
     * True when a party has its own exit panel, i.e. does not let the game exit by itself.
     */
    public static boolean isHaveThirdPartyExit() {
        // A one-element array serves as a flag the lambda can change. For example, if one party
        // can exit and another cannot, the result is true; with no IExitable party it stays false.
        final boolean[] have = {false};
        forEach(IExitable.class, exitable -> have[0] |= !exitable.isCanExit());
        return have[0];
    }

    public static void sdkInit(Activity activity) {
        // Every ISDKInit party gets null as the second argument.
        forEach(ISDKInit.class, init -> init.sdkInit(activity, null));
    }

    public static void sdkCheckUpdateApk(String url) {
        forEach(ICheckUpdateApk.class, update -> update.CheckUpdateApk(url));
    }

    public static void submitExtendData(String extendData) {
        forEach(ISubmitExtendData.class, submit -> submit.submitExtendData(extendData));
    }

    public static void showSdkFloat(boolean isShow) {
        forEach(IFloatManger.class, floatManger -> floatManger.isShowFloat(isShow));
    }

    public static void SdkUserBindPhone(Activity activity) {
        forEach(ISdkUserBindPhone.class, bind -> bind.sdkUserBindPhone(activity));
    }

    public static void openTapTapMoment(Activity activity) {
        forEach(IOpenTapTapMoment.class, moment -> moment.openTapTapMoment(activity));
    }

    public static void openUserCenter(Activity activity) {
        forEach(IOpenUserCenter.class, center -> center.openUserCenter(activity));
    }

    public static void openUserServer(Activity activity) {
        forEach(IOpenUserServer.class, server -> server.openUserServer(activity));
    }

    public static void tapTapUpdateGame(Activity activity) {
        forEach(ITapTapUpdateGame.class, update -> update.tapTapUpdateGame(activity));
    }

    public static String GetAppStoreRegion() {
        // Only the first matching party answers, and later matches are ignored.
        IGetAppStoreRegion region = first(IGetAppStoreRegion.class);
        return region == null ? "" : region.GetAppStoreRegion();
    }

    /**
     * The three AddLocalPush overloads differ only in timing: a full date and time here, a weekday
     * and time next, and a delay in seconds last. Each is broadcast to every IPushManger party.
     */
    public static void AddLocalPush(String identifier, String title, String subTitle, String body, boolean isRepeat, int badge,
                                    int year, int month, int day, int hour, int minute, int second) {
        forEach(IPushManger.class, push -> push.AddLocalPush(identifier, title, subTitle, body, isRepeat, badge, year, month, day, hour, minute, second));
    }

    public static void AddLocalPush(String identifier, String title, String subTitle, String body, boolean isRepeat, int badge,
                                    int weekDay, int hour, int minute, int second) {
        forEach(IPushManger.class, push -> push.AddLocalPush(identifier, title, subTitle, body, isRepeat, badge, weekDay, hour, minute, second));
    }

    public static void AddLocalPush(String identifier, String title, String subTitle, String body, boolean isRepeat, int badge,
                                    int delaySecond) {
        forEach(IPushManger.class, push -> push.AddLocalPush(identifier, title, subTitle, body, isRepeat, badge, delaySecond));
    }

    public static void RemoveLocalPush(String identifier) {
        forEach(IPushManger.class, push -> push.RemoveLocalPush(identifier));
    }

    public static void ClearBadge() {
        forEach(IPushManger.class, IPushManger::ClearBadge);
    }

    public static String getJPushRegisterId(Context context) {
        IPushCallback push = first(IPushCallback.class);
        return push == null ? "" : push.getRegistrationId(context);
    }

    public static void GameDataStatistics(String data) {
        forEach(IDataStatistics.class, statistics -> statistics.PostEvent(data));
    }

    public static void RequestStoreReview() {
        forEach(IStroeReview.class, IStroeReview::RequestStoreReview);
    }

    public static String getOAID() {
        // Each of the four device-id getters looks up the first IGetSdkDeviceId party on its own.
        IGetSdkDeviceId device = first(IGetSdkDeviceId.class);
        return device == null ? "" : device.getOAID();
    }

    public static String getUDID() {
        IGetSdkDeviceId device = first(IGetSdkDeviceId.class);
        return device == null ? "" : device.getUDID();
    }

    public static String getAAID() {
        IGetSdkDeviceId device = first(IGetSdkDeviceId.class);
        return device == null ? "" : device.getAAID();
    }

    public static String getVAID() {
        IGetSdkDeviceId device = first(IGetSdkDeviceId.class);
        return device == null ? "" : device.getVAID();
    }
}
