/* Stand-in for the openadsdk ad SDK (not served anywhere reachable): what was shown: slot id, sdk name and ecpm; plain local behaviour so the project's code runs. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String slotId;
    private final String sdkName;
    private final String ecpm;

    public MediationAdEcpmInfo(String slotId, String sdkName, String ecpm) {
        this.slotId = slotId;
        this.sdkName = sdkName;
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSlotId() {
        return slotId;
    }
}
