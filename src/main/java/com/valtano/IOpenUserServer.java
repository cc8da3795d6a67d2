/*
 * Opens the user server from the given Activity; returns nothing.
 */
package com.valtano;

import android.app.Activity;

public interface IOpenUserServer {
    void openUserServer(final Activity activity);
}
