/*
 * Opens the TapTap moment from the given Activity; returns nothing.
 */
package com.valtano;

import android.app.Activity;

public interface IOpenTapTapMoment {
    void openTapTapMoment(final Activity activity) ;
}
