/* Stand-in for the openadsdk ad SDK (not served anywhere reachable): describes the ad to load, built with a Builder; plain local behaviour so the project's code runs. */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    private final String codeId;
    private final int orientation;
    private final MediationAdSlot mediationAdSlot;

    private AdSlot(String codeId, int orientation, MediationAdSlot mediationAdSlot) {
        this.codeId = codeId;
        this.orientation = orientation;
        this.mediationAdSlot = mediationAdSlot;
    }

    String codeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private int orientation;
        private MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, orientation, mediationAdSlot);
        }
    }
}
