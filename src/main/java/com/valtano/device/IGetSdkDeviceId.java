/*
 * Returns four device identifier strings from one SDK implementation.
 */
package com.valtano.device;

public interface IGetSdkDeviceId {
    String getUDID() ;
    String getAAID();
    String getOAID() ;
    String getVAID() ;
}
