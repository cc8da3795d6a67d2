/* Stand-in for the openadsdk ad SDK (not served anywhere reachable): mediation settings of an ad slot; plain local behaviour so the project's code runs. */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    private final boolean muted;

    private MediationAdSlot(boolean muted) {
        this.muted = muted;
    }

    public static class Builder {
        private boolean muted;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(muted);
        }
    }
}
