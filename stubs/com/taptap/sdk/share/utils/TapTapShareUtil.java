/* Stand-in for the TapTap SDK (not served anywhere reachable): checks whether the TapTap app (com.taptap) is installed; plain local behaviour so the project's code runs. */
package com.taptap.sdk.share.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class TapTapShareUtil {
    private TapTapShareUtil() {
    }

    public static boolean checkTapTapInstall(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.taptap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
