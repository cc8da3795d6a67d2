/* Stand-in for the TapTap SDK (not served anywhere reachable): handle to a module's open log; nothing calls into it; plain local behaviour so the project's code runs. */
package com.taptap.sdk.kit.internal.openlog;

public interface ITapOpenlog {
}
