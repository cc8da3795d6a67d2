/*
 * Starts phone binding for the SDK user from the given Activity.
 */
package com.valtano;

import android.app.Activity;

public interface ISdkUserBindPhone {
    void sdkUserBindPhone(final Activity activity);
}
