/* Stand-in for the TapTap SDK (not served anywhere reachable): hands out an open log per module; plain local behaviour so the project's code runs. */
package com.taptap.sdk.share.internal;

import android.util.Log;

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog;

public final class ShareTracker {
    public static final CoreService coreService = new CoreService();

    private ShareTracker() {
    }

    public static final class CoreService {
        private CoreService() {
        }

        public ITapOpenlog obtainOpenlog(String module, String version) {
            Log.d("TapTapSdk", "openlog for " + module + " " + version);
            return new ITapOpenlog() {
                @Override
                public String toString() {
                    return "openlog[" + module + " " + version + "]";
                }
            };
        }
    }
}
