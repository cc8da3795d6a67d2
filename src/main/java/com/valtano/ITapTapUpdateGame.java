/*
 * Asks for a TapTap game update from the Activity and returns a boolean.
 */
package com.valtano;

import android.app.Activity;

public interface ITapTapUpdateGame {
    boolean tapTapUpdateGame(final Activity activity) ;
}
