/*
 * Initialises the Google Play SDK from a single configuration string.
 */
package com.valtano;

public interface IGooglePlaySdkInit {
    void sdkInit(String strConfig);

}
