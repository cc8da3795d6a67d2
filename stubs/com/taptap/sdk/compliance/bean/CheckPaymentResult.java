/* Stand-in for the TapTap SDK (not served anywhere reachable): result of a payment limit check; plain local behaviour so the project's code runs. */
package com.taptap.sdk.compliance.bean;

public class CheckPaymentResult {
    private final boolean status;

    public CheckPaymentResult(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
