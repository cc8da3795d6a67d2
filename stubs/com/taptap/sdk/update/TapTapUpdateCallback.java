/* Stand-in for the TapTap SDK (not served anywhere reachable): told when no update is taken; plain local behaviour so the project's code runs. */
package com.taptap.sdk.update;

public interface TapTapUpdateCallback {
    void onCancel();
}
