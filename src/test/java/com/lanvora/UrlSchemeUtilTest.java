/*
 * Checks how UrlSchemeUtil.parseScheme sorts URLs. http and https return false and start nothing.
 * A scheme that some app handles starts a VIEW intent and returns true. An unhandled or missing
 * scheme returns false. setUp registers one activity with a VIEW filter for a single custom
 * scheme, and that is the only scheme the package manager resolves.
 */
package com.lanvora;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UrlSchemeUtilTest {

    private Activity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadow = shadowOf(activity);
        // startActivity fails, as on a device, when no app takes the intent
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.PayActivity");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(wx);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The DEFAULT category is what lets an implicit VIEW intent for that scheme resolve to the
        // registered activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("weixin");
        pm.addIntentFilterForActivity(wx, filter);
    }

    @Test
    public void webUrlsStayAndAnotherSchemeGoesToItsApp() {
        assertFalse(UrlSchemeUtil.parseScheme(activity, null, "https://pay.example.com/o?id=1"));
        assertFalse(UrlSchemeUtil.parseScheme(activity, null, "http://pay.example.com/"));
        // Neither web URL starts an activity, so the started-activity queue is still empty.
        assertNull(shadow.getNextStartedActivity());

        String url = "weixin://wap/pay?prepayid=42";
        assertTrue(UrlSchemeUtil.parseScheme(activity, null, url));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
    }

    @Test
    public void noAppOrNoSchemeIsLeftToTheCaller() {
        ShadowLog.clear();
        // No app declares this scheme, so with activity checking on the launch fails; parseScheme
        // returns false and writes a log under the prefixed urlScheme tag.
        assertFalse(UrlSchemeUtil.parseScheme(activity, null, "alipays://platformapi/startapp"));
        assertFalse(ShadowLog.getLogsForTag(LogUtil.getPrefix() + "urlScheme").isEmpty());
        // A string with no scheme is not launched at all and also returns false.
        assertFalse(UrlSchemeUtil.parseScheme(activity, null, "pay/order?id=1"));
        assertNull(shadow.getNextStartedActivity());
    }
}
