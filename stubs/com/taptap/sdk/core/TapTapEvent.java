/* Stand-in for the TapTap SDK (not served anywhere reachable): event calls only write to the log; plain local behaviour so the project's code runs. */
package com.taptap.sdk.core;

import android.util.Log;

import org.json.JSONObject;

public final class TapTapEvent {
    private static final String TAG = "TapTapSdk";

    private TapTapEvent() {
    }

    public static void clearUser() {
        Log.i(TAG, "event: clearUser");
    }

    public static void logEvent(String name, JSONObject properties) {
        Log.i(TAG, "event: " + name + " " + properties);
    }
}
