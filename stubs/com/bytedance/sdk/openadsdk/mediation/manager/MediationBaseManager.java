/* Stand-in for the openadsdk ad SDK (not served anywhere reachable): reports the ecpm info of the shown ad; plain local behaviour so the project's code runs. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    /** The info of the shown ad, or null before it has been shown. */
    MediationAdEcpmInfo getShowEcpm();
}
