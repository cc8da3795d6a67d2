/*
 * Parties implementing this are called from GameActivityBase.onStart, with no arguments.
 */
package com.valtano;

public interface IOnStart {
    void onStart();
}
