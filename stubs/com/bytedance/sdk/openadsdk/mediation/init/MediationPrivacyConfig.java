/* Stand-in for the openadsdk ad SDK (not served anywhere reachable): privacy switches for mediation, with plain defaults; plain local behaviour so the project's code runs. */
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
