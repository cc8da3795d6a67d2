/* Stand-in for the openadsdk ad SDK (not served anywhere reachable): keeps the config and a started flag in static state; plain local behaviour so the project's code runs. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    private static final int ERROR_NOT_INITIALISED = -1;

    private static final TTAdManager adManager = new TTAdManager();
    private static volatile TTAdConfig config;
    private static volatile boolean started;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i(TAG, "init: appId=" + (adConfig != null ? adConfig.appId : null));
    }

    public static void start(Callback callback) {
        if (config == null) {
            Log.w(TAG, "start called before init");
            if (callback != null) {
                callback.fail(ERROR_NOT_INITIALISED, "init has not been called");
            }
            return;
        }
        started = true;
        Log.i(TAG, "started");
        if (callback != null) {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    static boolean isStarted() {
        return config != null && started;
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }
}
