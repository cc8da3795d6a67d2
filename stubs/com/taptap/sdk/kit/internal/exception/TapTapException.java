/* Stand-in for the TapTap SDK (not served anywhere reachable): error passed to TapTapCallback.onFail; plain local behaviour so the project's code runs. */
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
    public TapTapException(String message) {
        super(message);
    }
}
