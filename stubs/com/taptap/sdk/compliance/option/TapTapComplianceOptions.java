/* Stand-in for the TapTap SDK (not served anywhere reachable): holds the two compliance flags given at init; plain local behaviour so the project's code runs. */
package com.taptap.sdk.compliance.option;

public class TapTapComplianceOptions {
    private final boolean firstFlag;
    private final boolean secondFlag;

    public TapTapComplianceOptions(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
