/*
 * Shows a download screen for a game update APK. It reads a network URL and a version name from
 * the launching Intent, starts the download through the download manager, and shows progress both
 * in its own views and in a system notification. While the activity is registered, EventBus
 * delivers download events; the background handler only stores the latest result and a timestamp,
 * and a 100 ms timer pushes that stored result to the screen. A watchdog timer shows a network
 * dialog after 20 silent seconds until success sets isSendInstallApk. Success offers installation;
 * failure offers a retry that restarts the task.
 */
package com.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.download.util.ZipUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class GameUpdateActivity
extends Activity {

    /**
     * 版本名称
     */
    private String downloadVersionName = "";
    /**
     * 版本更新的链接地址
     */
    private String downloadUrl = "";

    /**
     * Intent extra key for the download URL; onCreate finishes the activity when this value is
     * empty or not an http/https URL.
     */
    public static String INTENT_URL = "update_url";
    /**
     * Intent extra key for the version name, which also becomes part of the saved file name,
     * game_update_<version>.apk.
     */
    public static String VERSION_NAME = "VERSION_NAME";
    /**
     * Minimum gap in milliseconds between two no-network toasts in networkConnectChange; the
     * dialog itself is not throttled by it.
     */
    public static int HINT_TIME = 5000;
    private AlertDialog networkHintDialog;
    /**
     * 提示网络不可用
     */
    private final String NETWORK_CHECK = "网络连接不可用,是否进行设置?";
    private final String NETWORK_TITLE = "网络设置提示";

    public static final String TAG = "GameUpdateActivity";
    private Notification.Builder notificationBuild;
    /**
     * Fixed id, so every notify call replaces the same progress notification instead of posting a
     * new one.
     */
    private final int notificationId = 10001;
    private NotificationManager manager;

    private TextView tvProgress, tvSpeed;
    private ProgressBar progressBar;
    private Button btnInstall, btnRetry;
    private LinearLayout contentView;
    /**
     * Left empty so the back key does not close the screen while the update runs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Latest progress event, written on the UI thread by downloadResult and read every 100 ms by
     * updateTimer; it stays null until the first event, and updateUI skips null.
     */
    private EventBusUtil.DownloadResult curResult;
    /**
     * Time of the last progress event or of the download start; the watchdog compares it with the
     * clock to detect a 20-second stall.
     */
    private long lastTime;
    private Timer timer;
    private Timer updateTimer;
    /**
     * Set once the success event is handled; it stops the watchdog from showing the network dialog
     * and keeps a repeated success event from opening the installer a second time.
     */
    private boolean isSendInstallApk;

    private View mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mainView = ResourceUtil.inflateViewByXML(this, ResId.Layout.game_dialog_update));
        manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        tvProgress = getViewById(ResId.Id.game_tv_progress);
        progressBar = getViewById(ResId.Id.game_progressBar);
        progressBar.setMax(DownloadManager.PROGRESS_MAX);
        btnInstall = getViewById(ResId.Id.game_btn_install);
        btnRetry = getViewById(ResId.Id.game_btn_retry);
        btnInstall.setVisibility(View.INVISIBLE);
        btnRetry.setVisibility(View.INVISIBLE);
        tvSpeed = getViewById(ResId.Id.game_tv_speed);
        contentView = getViewById(ResId.Id.game_ll_main);

        downloadUrl = getIntent().getStringExtra(INTENT_URL);
        downloadVersionName = getIntent().getStringExtra(VERSION_NAME);
        // Finishes before any timer, dialog or notification is created, so onDestroy then finds
        // both timers null.
        if (TextUtils.isEmpty(downloadUrl) || !URLUtil.isNetworkUrl(downloadUrl)) {
            finish();
            return;
        }
        Log.i(TAG, "下载的文件地址: " + downloadUrl);

        //网络连接错误Dialog
        networkHintDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(NETWORK_TITLE).setMessage(NETWORK_CHECK)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // Daemon watchdog that first runs after 20 s and then every 500 ms. When no event has
        // updated lastTime for more than 20 s, it resets lastTime, so the hint repeats at most
        // once per 20-second window. It then shows 0KB/S and the network dialog on the UI thread.
        // Example: last event at t=0 gives a hint near t=20.5 s, and the next near t=41 s if the
        // download stays silent.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (System.currentTimeMillis() - lastTime > 20 * 1000 && !isSendInstallApk) {
                    lastTime = System.currentTimeMillis();
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    tvSpeed.setText("0KB/S");
                                    showNetConnectHint();
                                }
                            });

                }
            }
        }, 20 * 1000, 500);

        // Limits UI work: events may arrive at any rate, but the views and the notification are
        // refreshed from curResult at most every 100 ms.
        updateTimer = new Timer(true);
        updateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI(curResult);
                    }
                });
            }
        }, 100, 100);
        // notificationBuild must exist before the first non-null result reaches
        // notificationNotify, which uses it without a null check.
        createNotify();
        startDownload(downloadUrl, downloadVersionName);

        // Both buttons are still invisible here, so the panel starts at the short 120 dp height.
        setViewHeight();
    }

    /**
     * Ignores ticks before the first event; otherwise it copies the stored snapshot's lengths,
     * progress and speed text to the screen and the notification.
     */
    private void updateUI(EventBusUtil.DownloadResult result) {
        if (result == null) {
            return;
        }
        notificationNotify(result.getTotalLength(), result.getContentLength(), result.getProgress());
        tvSpeed.setText(result.getSpeed());
    }

    private void startDownload(String url, String versionName) {
        // Example: version name "12" gives game_update_12.apk, the name handed to startTask.
        String fileName = "game_update_" + versionName + ".apk";
        // getExternalFilesDir can return null when shared storage is unavailable, and then nothing
        // is created; otherwise the directory is created when it is not yet a directory.
        File fileDir = GameUpdateActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (fileDir != null && !fileDir.isDirectory()) {
            fileDir.mkdirs();
        }
        DownloadManager.getInstance().startTask(url, fileName);
        // Starts the stall clock, so the watchdog measures its 20 s from the start of the
        // download.
        lastTime = System.currentTimeMillis();
    }

    /**
     * Stops the watchdog first. If the file exists, it shows a toast, opens the installer at once
     * when install is true, and reveals an install button that reopens the installer for the same
     * file. If the file is missing, nothing else happens and the button stays hidden.
     */
    private void installApk(final File file, boolean install) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (file.exists()) {
            Toast.makeText(this, "下载完成,请安装", Toast.LENGTH_LONG).show();
            if (install) {
                ApkUtils.installApk(this, file);
            }

            btnInstall.setVisibility(View.VISIBLE);
            // Resizes the panel to the taller layout now that a button is visible.
            setViewHeight();

            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApkUtils.installApk(GameUpdateActivity.this, file);
                }
            });
        }
    }

    /**
     * Progress is on the 0..PROGRESS_MAX scale set on the bar in onCreate; the percent text
     * replaces the notification text only when formatPercent returns a non-empty string.
     */
    private void notificationNotify(Long totalLength, Long contentLength, int progress) {
        tvProgress.setText(DownloadManager.createDownloadLength(totalLength, contentLength));
        progressBar.setProgress(progress);
        String plan = ZipUtil.formatPercent(progress, DownloadManager.PROGRESS_MAX);
        if (!TextUtils.isEmpty(plan)) {
            notificationBuild.setContentText(plan);
        }

        notificationBuild.setProgress(DownloadManager.PROGRESS_MAX, progress, false);
        // Notification.Builder.build() exists from API 16; older releases need the earlier
        // getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            manager.notify(notificationId, notificationBuild.build());
        } else {
            manager.notify(notificationId, notificationBuild.getNotification());
        }
    }

    /**
     * The isShowing check keeps repeated watchdog or network events from stacking a second show on
     * an open dialog.
     */
    private void showNetConnectHint() {
        if (!networkHintDialog.isShowing()) {
            networkHintDialog.show();
        }
    }

    /**
     * Delivered on a background thread, so both fields are written through runOnUiThread, which
     * keeps curResult written and read on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void downloadResult(final EventBusUtil.DownloadResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curResult = result;
                lastTime = System.currentTimeMillis();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadSuccessFile(EventBusUtil.DownloadFileSuccess downloadSuccess) {
        // Success may be posted more than once; only the first event triggers installation.
        if (!isSendInstallApk) {
            isSendInstallApk = true;
            installApk(downloadSuccess.getFile(), true);
        }
    }

    /**
     * Shows the retry button; pressing it restarts the task, hides the button again and shrinks
     * the panel back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadFail(EventBusUtil.DownloadFail downloadFail) {
        Toast.makeText(this, "下载失败,请重试", Toast.LENGTH_SHORT).show();
        btnRetry.setVisibility(View.VISIBLE);
        setViewHeight();
        btnRetry.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().restartTask();
                        btnRetry.setVisibility(View.INVISIBLE);
                        setViewHeight();
                    }
                });
    }

    /**
     * Time of the last no-network toast; it starts at 0, so the first disconnect always shows a
     * toast.
     */
    private long hintTime = 0;

    /**
     * A connect event closes an open network dialog. A disconnect event zeroes the speed, shows
     * the dialog, and adds a toast throttled by HINT_TIME.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkConnectChange(EventBusUtil.NetworkChangeEvent event) {
        if (event.isConnect()) {
            //网络可用
            if (networkHintDialog.isShowing()) {
                networkHintDialog.dismiss();
            }
        } else {
            //网络不可用
            tvSpeed.setText("0KB/S");
            showNetConnectHint();
            // Example: disconnect events at t=0 s and t=3 s give one toast; another event at t=6 s
            // shows a second toast, because 6000 exceeds 5000 ms.
            if (System.currentTimeMillis() - hintTime > HINT_TIME) {
                Toast.makeText(GameUpdateActivity.this, "当前网络不可用，请前往设置", Toast.LENGTH_SHORT).show();
                hintTime = System.currentTimeMillis();
            }

        }
    }

    /**
     * Looks up the view by resource name inside the inflated layout, so the layout must contain an
     * id with that name.
     */
    private <T extends View> T getViewById(String id) {
        return mainView.findViewById(ResourceUtil.getId(this, id));
    }

    /**
     * Returns the application label for the notification title, or an empty string if the lookup
     * throws anything.
     */
    public String getAppName() {
        try {
            return String.valueOf(this.getPackageManager().getApplicationLabel(this.getApplicationInfo()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * onStart runs again after each stop, so the isRegistered check prevents double registration;
     * registration lasts until onDestroy, not onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Cancels every notification posted through this manager, stops both timers and unregisters,
     * so no event or tick reaches the destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.cancelAll();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * The panel is always 350 dp wide; it is 180 dp tall while either button is visible and 120 dp
     * otherwise.
     */
    private void setViewHeight() {
        ViewGroup.LayoutParams linearParams = contentView.getLayoutParams();
        linearParams.width = ApkUtils.dip2px(this, 350);
        if (btnRetry.getVisibility() == View.VISIBLE || btnInstall.getVisibility() == View.VISIBLE) {
            linearParams.height = ApkUtils.dip2px(this, 180);
        } else {
            linearParams.height = ApkUtils.dip2px(this, 120);
        }
        contentView.setLayoutParams(linearParams);
    }

    private void createNotify() {
        // The drawable looked up is named jhyy_game_app_icon; getIdentifier returns 0 when no such
        // drawable exists.
        int resId = ResourceUtil.getDrawableId(this, ResId.Id.game_app_icon);
        // Tapping the notification reopens this activity through an immutable pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, GameUpdateActivity.class), PendingIntent
                .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuild = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "GAME_UPDATE";
            String CHANNEL_ONE_NAME = "game_update";
            // Low importance posts the channel's notifications without sound, so frequent progress
            // updates do not alert the user each time.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(notificationChannel);
            notificationBuild.setChannelId(CHANNEL_ONE_ID);
        }

        notificationBuild.setContentText("下载通知")
                .setContentTitle(this.getAppName() + ":游戏更新")
                .setSmallIcon(resId)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), resId))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setProgress(DownloadManager.PROGRESS_MAX, 0, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuild.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
    }
}
