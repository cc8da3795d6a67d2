/* Stand-in for the TapTap SDK (not served anywhere reachable): SDK options holding the client id, token, region and log switch; plain local behaviour so the project's code runs. */
package com.taptap.sdk.core;

public class TapTapSdkOptions {
    final String clientId;
    final String clientToken;
    final int region;
    boolean enableLog;

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
