/*
 * Outcome callbacks for ISDKInit, Success or Fail, with no details passed.
 */
package com.valtano.init;

public interface SDKInitListener {
    public void Success();
    public void Fail();
}
