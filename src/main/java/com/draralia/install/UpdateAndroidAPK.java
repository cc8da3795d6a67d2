/*
 * Starts the update screen for an APK URL and follows its download through EventBus. The
 * constructor opens GameUpdateActivity with the URL and the update version name, then subscribes
 * this object. DownloadResult events refresh the progress, and DownloadFileSuccess stores the
 * file. The game polls getProgress and calls installApk once the download is complete.
 */
package com.draralia.install;

import android.app.Activity;
import android.content.Intent;

import com.download.ApkUtils;
import com.download.DownloadManager;
import com.download.EventBusUtil;
import com.download.GameUpdateActivity;
import com.download.Logger;
import com.download.NetworkConnectChangedReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Opens GameUpdateActivity for an APK URL and keeps the download progress and file for the game.
 */
public class UpdateAndroidAPK {

    private static final String TAG = "UpdateAndroidAPK";
    private final Activity activity;
    /** Latest progress, 0-1000. Written on the main thread, read by the game. */
    private volatile int progress;
    /**
     * Null until a DownloadFileSuccess arrives. It is volatile because the game reads it from
     * another thread.
     */
    private volatile File apkFile;

    public UpdateAndroidAPK(Activity activity, String url) {
        this.activity = activity;
        Intent intent = new Intent(activity, GameUpdateActivity.class);
        intent.putExtra(GameUpdateActivity.INTENT_URL, url);
        intent.putExtra(GameUpdateActivity.VERSION_NAME, NetworkConnectChangedReceiver.getUpdateVersionName(activity));
        activity.startActivity(intent);
        // EventBus delivers by event type, so this object receives the events of any download that
        // posts them, not only this URL.
        EventBus.getDefault().register(this);
        Logger.i(TAG, "开始更新APK: " + url);
    }

    /**
     * MAIN mode moves delivery to the main thread, although DownLoadTask posts from its worker
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadResult(EventBusUtil.DownloadResult result) {
        progress = result.getProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadSuccessFile(EventBusUtil.DownloadFileSuccess success) {
        apkFile = success.getFile();
    }

    /**
     * Progress from 0 to 1000; 1000 once the file is downloaded.
     */
    public int getProgress() {
        // Completion wins over the last progress event. For example, if the last DownloadResult
        // said 998 but the file arrived, this returns PROGRESS_MAX.
        if (apkFile != null) {
            return DownloadManager.PROGRESS_MAX;
        }
        return progress;
    }

    public void installApk() {
        // Does nothing before the download has completed.
        if (apkFile != null) {
            ApkUtils.installApk(activity, apkFile);
        }
    }
}
