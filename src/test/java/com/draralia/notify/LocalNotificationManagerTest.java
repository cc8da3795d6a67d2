/*
 * Checks under Robolectric that LocalNotificationManager turns a delay in seconds into an
 * RTC_WAKEUP alarm. It stores the title and text as "title,text" under message_<id>, keeps the
 * trigger time per id, shows the notification when the alarm's PendingIntent fires, and removes
 * alarm, message and time on cancel. A second test checks that updateNotifiDate re-arms stored
 * times still ahead and drops those already past. Each test starts from a cleared
 * "LocalNotification" preference file.
 */
package com.draralia.notify;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixbefen.game.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationManagerTest {

    private Context ctx;
    private LocalNotificationManager manager;
    private ShadowAlarmManager alarms;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        manager = LocalNotificationManager.getInstance();
        alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        prefs = ctx.getSharedPreferences("LocalNotification", 0);
        // commit writes the cleared state before the test runs, so ids stored by an earlier test
        // can't show up in getLocalNofyTimeData.
        prefs.edit().clear().commit();
    }

    private int alarmId(ScheduledAlarm alarm) {
        // Reads back the "id" extra put on the alarm's intent; -1 marks an alarm that has none.
        return shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1);
    }

    @Test
    public void setSchedulesAlarmShowsItsNotificationAndCancelRemovesThatAlarm() throws Exception {
        long now = System.currentTimeMillis();
        manager.SetAlarmNotification(7, 60, "Energy", "full", ctx);
        manager.SetAlarmNotification(8, 120, "Chest", "ready", ctx);

        List<ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(2, set.size());
        // The shadow's list order isn't relied on, so the alarm for id 7 is picked by its extra.
        ScheduledAlarm seven = alarmId(set.get(0)) == 7 ? set.get(0) : set.get(1);
        assertEquals(AlarmManager.RTC_WAKEUP, seven.getType());
        // A 60 s delay means a trigger 60_000 ms after now; 5 s of slack covers the time between
        // reading the clock and the call.
        assertTrue(Math.abs(seven.getTriggerAtMs() - (now + 60_000)) < 5_000);
        assertEquals("Energy,full", prefs.getString("message_7", null));
        // The stored time is the exact trigger time as a decimal string, keyed by the id.
        assertEquals(String.valueOf(seven.getTriggerAtMs()), manager.getLocalNofyTimeData(ctx).get(7));

        seven.operation.send(); // the alarm goes off
        // send only queues the broadcast; idling the main looper lets the receiver run and post
        // the notification.
        shadowOf(getMainLooper()).idle();
        NotificationManager shown = ctx.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(shown).getAllNotifications().size());
        Notification notification = shadowOf(shown).getNotification(7);
        assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("full", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Showing the notification leaves both alarms scheduled.
        assertEquals(2, alarms.getScheduledAlarms().size());

        manager.CancelLocalNotification(7, ctx);
        // Cancelling id 7 touches nothing of id 8: one alarm, its message and its time remain.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(8, alarmId(alarms.getScheduledAlarms().get(0)));
        assertFalse(prefs.contains("message_7"));
        assertEquals(Collections.singleton(8), manager.getLocalNofyTimeData(ctx).keySet());
    }

    @Test
    public void updateArmsPendingAndDropsExpired() {
        long pendingAt = System.currentTimeMillis() + 600_000;
        manager.addNotifiDate(3, pendingAt, ctx); // stored, but its alarm is gone (e.g. after a reboot)
        // A negative delay gives a trigger a minute in the past, which update must drop.
        manager.SetAlarmNotification(4, -60, "Expired", "past", ctx);

        manager.updateNotifiDate(ctx);
        assertEquals(Collections.singleton(3), manager.getLocalNofyTimeData(ctx).keySet());
        List<ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(1, set.size());
        assertEquals(3, alarmId(set.get(0)));
        // The re-armed alarm uses the stored time exactly, not a new offset from now.
        assertEquals(pendingAt, set.get(0).getTriggerAtMs());
    }
}
