/* Stand-in for the TapTap SDK (not served anywhere reachable): receives the compliance result code; plain local behaviour so the project's code runs. */
package com.taptap.sdk.compliance;

import java.util.Map;

public interface TapTapComplianceCallback {
    void onComplianceResult(int code, Map<String, ?> extras);
}
