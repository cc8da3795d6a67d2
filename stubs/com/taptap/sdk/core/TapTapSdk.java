/* Stand-in for the TapTap SDK (not served anywhere reachable): records, in static state, that the SDK has been initialised; plain local behaviour so the project's code runs. */
package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

import com.taptap.sdk.compliance.option.TapTapComplianceOptions;

public final class TapTapSdk {
    private static final String TAG = "TapTapSdk";

    private static volatile TapTapSdkOptions sdkOptions;
    private static volatile TapTapComplianceOptions complianceOptions;
    private static volatile boolean initialised;

    private TapTapSdk() {
    }

    public static void init(Context context, TapTapSdkOptions options, TapTapComplianceOptions compliance) {
        sdkOptions = options;
        complianceOptions = compliance;
        initialised = true;
        Log.i(TAG, "init: clientId=" + (options != null ? options.clientId : null)
                + ", region=" + (options != null ? options.region : 0));
    }

    /** Whether init has been called; the other stand-in modules check this. */
    public static boolean isInitialised() {
        return initialised;
    }
}
