/* Stand-in for the TapTap SDK (not served anywhere reachable): there is never an update, so the callback is cancelled; plain local behaviour so the project's code runs. */
package com.taptap.sdk.update;

import android.app.Activity;
import android.util.Log;

public final class TapTapUpdate {
    private TapTapUpdate() {
    }

    public static void updateGame(Activity activity, TapTapUpdateCallback callback) {
        Log.i("TapTapSdk", "updateGame: no update available");
        if (callback != null) {
            callback.onCancel();
        }
    }
}
