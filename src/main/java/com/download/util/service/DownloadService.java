/*
 * Foreground service that owns the download notification and the running DownLoadTask. onCreate
 * builds the channel and the notification builder, and onStartCommand promotes the service to the
 * foreground with that notification. Bound clients use DownloadBinder to start a download or to
 * set the title and progress. Task progress flows through mListener into updateProgress, which
 * rewrites the same notification. onDestroy cancels the task and removes the notification.
 */
package com.download.util.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.download.DownloadManager;
import com.download.Logger;
import com.download.ResId;
import com.download.ResourceUtil;
import com.download.util.DownLoadTask;
import com.download.util.ZipUtil;
import com.download.util.listener.DownLoadListener;

/**
 * Foreground service that runs the resource download and shows its progress in a notification.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    private static final String CHANNEL_ID = "GAME_RES_DOWNLOAD";
    private static final String CHANNEL_NAME = "game_res_download";
    /**
     * Used by both startForeground and notify, so each progress update replaces the foreground
     * notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 10002;

    private final DownloadBinder mBinder = new DownloadBinder();
    private NotificationManager manager;
    private Notification.Builder notificationBuild;
    /**
     * Only the most recently started task is held, and it is the one onDestroy cancels.
     */
    private DownLoadTask mDownLoadTask;

    /**
     * DownLoadTask calls these on the main thread. Only onProgress changes the notification; the
     * other callbacks only log.
     */
    private final DownLoadListener mListener = new DownLoadListener() {
        @Override
        public void onProgress(int progress) {
            updateProgress(progress);
        }

        @Override
        public void onSuccess() {
            Logger.i(TAG, "下载完成");
        }

        @Override
        public void onFailed() {
            Logger.w(TAG, "下载失败");
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onCanceled() {
            Logger.w(TAG, "下载取消");
        }
    };

    public class DownloadBinder extends Binder {

        /**
         * Downloads url into the app Downloads dir under the URL's last path segment.
         */
        public void startDownLoad(String url) {
            // The query is ignored. For example, .../res/pack.zip?v=2 gives pack.zip.
            String fileName = Uri.parse(url).getLastPathSegment();
            mDownLoadTask = new DownLoadTask(mListener);
            mDownLoadTask.execute(url, fileName);
            Logger.i(TAG, "开始下载: " + url);
        }

        /**
         * progress is a decimal string from 0 to 1000.
         */
        public void updateNotification(String title, String progress) {
            notificationBuild.setContentTitle(title);
            // Integer.parseInt throws NumberFormatException for text that is not a decimal
            // integer.
            updateProgress(Integer.parseInt(progress));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here so the binder can update it whether onBind or onStartCommand comes first.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels, and the Builder constructor that takes a channel id, exist only
        // from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            notificationBuild = new Notification.Builder(this, CHANNEL_ID);
        } else {
            notificationBuild = new Notification.Builder(this);
        }
        // Starts with a determinate bar at 0 of PROGRESS_MAX, which updateProgress later advances.
        notificationBuild.setSmallIcon(ResourceUtil.getDrawableId(this, ResId.Id.game_app_icon))
                .setContentTitle(String.valueOf(getApplicationInfo().loadLabel(getPackageManager())))
                .setContentText("下载通知")
                .setProgress(DownloadManager.PROGRESS_MAX, 0, false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService from O, so it must go foreground promptly.
        startForeground(NOTIFICATION_ID, notificationBuild.build());
        // If the system kills the service, it is not recreated on its own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void updateProgress(int progress) {
        // Sets both the percent text and the bar, then re-posts under the same id.
        notificationBuild.setContentText(ZipUtil.formatPercent(progress, DownloadManager.PROGRESS_MAX))
                .setProgress(DownloadManager.PROGRESS_MAX, progress, false);
        manager.notify(NOTIFICATION_ID, notificationBuild.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDownLoadTask != null) {
            // cancel(true) interrupts the worker, and the task then reports through onCancelled
            // rather than onPostExecute.
            mDownLoadTask.cancel(true);
        }
        // true also removes the notification.
        stopForeground(true);
    }
}
