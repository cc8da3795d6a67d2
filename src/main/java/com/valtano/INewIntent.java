/*
 * Parties implementing this get each intent from GameActivityBase.onNewIntent.
 */
package com.valtano;

import android.content.Intent;

public interface INewIntent {
    void onNewIntent(Intent intent);
}
