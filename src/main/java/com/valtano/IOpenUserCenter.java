/*
 * Opens the user center from the given Activity; returns nothing.
 */
package com.valtano;

import android.app.Activity;

public interface IOpenUserCenter {
    void openUserCenter(final Activity activity);
}
