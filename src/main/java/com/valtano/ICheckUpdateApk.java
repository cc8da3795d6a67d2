/*
 * Asks an implementation to check for an APK update from a URL.
 */
package com.valtano;

public interface ICheckUpdateApk {
    void CheckUpdateApk(String strUrl);
}
