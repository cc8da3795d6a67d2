/*
 * Supplies the share module's openlog, requested from the core service on each invoke.
 */
package com.taptap.sdk.share.internal

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog

internal object ShareTrackerLoggerHelper : () -> ITapOpenlog {
    override fun invoke(): ITapOpenlog =
        ShareTracker.coreService.obtainOpenlog("TapShare", "4.5.1")
}
