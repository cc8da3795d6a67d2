/*
 * Returns an app-store region string from whichever implementation provides it.
 */
package com.valtano;

public interface IGetAppStoreRegion {
    String GetAppStoreRegion();
}
