/*
 * Starts SDK initialisation for an Activity and reports the outcome through SDKInitListener.
 */
package com.valtano.init;

import android.app.Activity;

public interface ISDKInit {
    void sdkInit(final Activity activity, final SDKInitListener initListener);
}
