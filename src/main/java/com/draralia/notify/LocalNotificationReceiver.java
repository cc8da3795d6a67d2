/*
 * Handles an alarm broadcast carrying an int extra "id". It loads the message for that id from the
 * "LocalNotification" preferences and returns quietly if none is stored. Otherwise it posts a
 * notification whose tap launches the app.
 */
package com.draralia.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.download.ResId;
import com.download.ResourceUtil;

/**
 * Shows the local notification when an alarm set by LocalNotificationManager goes off: the
 * "title,content" stored under "message_<id>", opening the game when tapped.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "LOCAL_NOTIFICATION";
    private static final String CHANNEL_NAME = "local_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as id 0.
        int key = intent.getIntExtra("id", 0);
        String message = context.getSharedPreferences("LocalNotification", Context.MODE_PRIVATE).getString("message_" + key, null);
        if (message == null) {
            return;
        }
        // Splits at the first comma only, so the content may contain commas. For example, "Hi,Come
        // back, now" gives the title "Hi" and the text "Come back, now".
        int comma = message.indexOf(',');
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setSmallIcon(ResourceUtil.getDrawableId(context, ResId.Id.game_app_icon))
                .setContentTitle(message.substring(0, comma))
                .setContentText(message.substring(comma + 1))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, key, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Posting under the same id replaces an earlier notification for that id.
        manager.notify(key, builder.build());
    }
}
