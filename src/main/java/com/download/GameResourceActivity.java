/*
 * Screen that downloads a game resource archive through DownloadService, shows its progress next
 * to a video, unzips it into the app's external files folder and reports the result to the game.
 * Download progress arrives as EventBus events, which only store the latest result; a 100 ms timer
 * copies that result to the views. A second timer watches for 20 seconds without events and then
 * shows a network hint. The success event sets isSendUnzip, which switches the screen from
 * download to unzip mode. A finished unzip calls the game, deletes the Downloads subfolder named
 * after the archive and closes the activity.
 */
package com.download;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.base.GameActivityBase;
import com.download.util.ZipUtil;
import com.download.util.service.DownloadService;
import com.download.video.JzvdStdAssert;
import com.download.video.VideoModule;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.draralia.utils.ExecuteGameFunc;
import com.draralia.utils.UIThread;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class  GameResourceActivity extends BaseActivity {

    /**
     * Result of bindService. onDestroy unbinds only when this is true.
     */
    private boolean isBindService;

    /**
     * Intent extra key holding the archive URL. It must be an http or https URL, or the screen
     * closes at once.
     */
    public static String INTENT_URL = "update_url";
    private String downloadUrl = "";
    /**
     * Set in onServiceConnected and null until the service binds, so startDownload must not run
     * before then.
     */
    private DownloadService.DownloadBinder mBinder;
    /**
     * The archive file name up to its first dot, taken from the URL's last path segment. It names
     * the folder passed to the unzip call and the Downloads folder that deleteResDir removes.
     */
    private String unzipName;
    private AlertDialog networkHintDialog;
    private TextView tvProgress, tvSpeed;
    private ProgressBar progressBar;
    private Button btnInstall, btnRetry;
    private LinearLayout contentView;
    private VideoModule mVideoModule;
    /**
     * Set by the first download-success event. From then on, progress updates and the stall hint
     * are suppressed, and a later success event does not unzip again.
     */
    private boolean isSendUnzip = false;
    /**
     * Set once the download is handed to the service, so a reconnect starts it at most once.
     */
    private boolean isStartDownload = false;

    private Timer timer;
    private Timer updateTimer;
    /**
     * Latest download result. It is written on the UI thread and read there by the update timer.
     */
    private EventBusUtil.DownloadResult curDownloadResult;

    @Override
    protected String setTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected View getMainView() {
        return ResourceUtil.inflateViewByXML(this, "game_res_update_activity");
    }

    @Override
    protected void initView() {
        mVideoModule = VideoModule.create(this);
        mVideoModule.init(getViewById("game_jz_video"));
        tvProgress = getViewById("game_tv_progress");
        progressBar = getViewById("game_progressBar");
        progressBar.setMax(DownloadManager.PROGRESS_MAX);
        btnInstall = getViewById("game_btn_install");
        btnRetry = getViewById("game_btn_retry");
        btnInstall.setVisibility(View.INVISIBLE);
        btnRetry.setVisibility(View.INVISIBLE);
        tvSpeed = getViewById("game_tv_speed");
        contentView = getViewById("game_ll_main");

        // An empty or non-network URL ends the screen before the service, timers and dialog are
        // created. In that case the timers stay null and isBindService stays false, which
        // onDestroy checks.
        downloadUrl = getIntent().getStringExtra(INTENT_URL);
        if (TextUtils.isEmpty(downloadUrl) || !URLUtil.isNetworkUrl(downloadUrl)) {
            finish();
            return;
        } else {
            Intent intent = new Intent(this, DownloadService.class);
            // Binding delivers mBinder. Starting the service as well, as a foreground service on
            // Android 8 and later, keeps it running apart from the binding.
            isBindService = bindService(intent, mConnection, BIND_AUTO_CREATE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            timer = new Timer(true);
            //20秒无数据回调则提示网络断开
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long interval = 20 * 1000;
                    // Checked every 500 ms after a 20 s delay. Example: last event at 0 ms and a
                    // check at 20,500 ms give a gap of 20,500, which is over 20,000, so the hint
                    // shows. lastTime then resets, so the next hint needs another 20 s of silence.
                    if (System.currentTimeMillis() - lastTime > interval) {
                        lastTime = System.currentTimeMillis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isSendUnzip) {
                                    setNetDisConnect();
                                }
                            }
                        });
                    }
                }
            }, 20 * 1000, 500);

            updateTimer = new Timer(true);
            // Refreshes the views every 100 ms from curDownloadResult, so the view update rate
            // does not depend on how often the service posts events.
            updateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI();
                        }
                    });
                }
            }, 100, 100);
            Log.i(TAG, "下载的文件地址: " + downloadUrl);
            // Built once and reused. showNetConnectHint and networkConnectChange only show or
            // dismiss it.
            networkHintDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("网络设置提示")
                    .setMessage("网络连接不可用,是否进行设置?")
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
            hideBottomUI();
            openFullScreenModel();
            // Re-hides the system bars whenever their visibility changes, such as after a swipe
            // reveals them.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    hideBottomUI();
                }
            });
        }
    }

    private void updateUI() {
        if (curDownloadResult != null) {
            notificationNotify(curDownloadResult.getTotalLength(), curDownloadResult.getContentLength(), curDownloadResult.getProgress(), curDownloadResult.getSpeed());
        }
    }


    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            mBinder = (DownloadService.DownloadBinder) service;
            // lastTime is reset here so the stall timer counts from the moment of binding.
            lastTime = System.currentTimeMillis();
            // If the network is down when the service binds, the download waits;
            // networkConnectChange starts it once the network returns.
            if (NetworkConnectChangedReceiver.isConnected(GameActivityBase.getContext())) {
                startDownload(downloadUrl);
            } else {
                setNetDisConnect();
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {

        }
    };

    private void startDownload(String url) {
        Uri uri = Uri.parse(url);
        // Example: .../pack/res_v2.zip gives the segment res_v2.zip and unzipName res_v2, and
        // a.b.zip gives a. A URL without a path segment leaves unzipName unchanged.
        String fileName = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(fileName) && fileName != null) {
            String[] names = fileName.split("\\.");
            if (names.length > 0) {
                unzipName = names[0];
                Logger.i(TAG, "资源的文件名称为:" + unzipName);
            }
        }
        // Marked before the call so networkConnectChange will not start the download a second
        // time.
        isStartDownload = true;
        mBinder.startDownLoad(url);
    }

    protected void unzipFile(File file) {
        // No download callbacks follow the success event, so the stall timer is stopped.
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
        // The extraction target is the app's external files root, created here if it does not
        // exist.
        File parentFile = getExternalFilesDir(null);
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (file.exists()) {
            ZipUtil.unzipByZIP4J(this, file.getAbsolutePath(), parentFile.getAbsolutePath(), unzipName, new PropertyChangeListener() {
                @Override
                public void propertyChange(final PropertyChangeEvent event) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress runs from 0 to PROGRESS_MAX. Reaching the maximum passes
                            // the event source, a path string, to unzipResSuccess.
                            int progress = (int) event.getNewValue();
                            tvProgress.setText("资源正在解压,切勿关闭游戏");
                            String percent = ZipUtil.formatPercent(progress, DownloadManager.PROGRESS_MAX);
                            if (!TextUtils.isEmpty(percent)) {
                                tvSpeed.setText(percent);
                            }
                            progressBar.setProgress(progress);
                            updateNotification("资源正在解压,切勿关闭游戏", progress + "");
                            if (progress == DownloadManager.PROGRESS_MAX) {
                                unzipResSuccess((String) event.getSource());
                                updateNotification("资源解压完毕,请开始游戏", "1000");
                            }
                            // A property named UNZIP_FAIL marks failure: the Downloads resource
                            // folder is removed, a toast is shown and the screen stays open.
                            if (event.getPropertyName().equals(UNZIP_FAIL)) {
                                deleteResDir();
                                Toast.makeText(GameResourceActivity.this, "资源解压失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }

    }

    public static final String UNZIP_FAIL = "UNZIP_FAIL";
    public static final String UNZIP_PROGRESS = "UNZIP_PROGRESS";

    /**
     * Forwards the text to the service's notification; the call is ignored while the service is
     * not bound.
     */
    private void updateNotification(String title, String progress) {
        if (mBinder != null) {
            mBinder.updateNotification(title, progress);
        }
    }

    /**
     * The game call is queued first, then the Downloads copy is removed in the background and the
     * screen closes.
     */
    private void unzipResSuccess(String filePath) {
        nativeOnActionResult(filePath);
        deleteResDir();
        finish();
    }


    private void deleteResDir() {
        Logger.i(TAG, "deleteResZip :" + unzipName);
        // Deletion runs on a new thread so file removal does not block the UI thread. It targets
        // the Downloads subfolder named by unzipName.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File parentDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (parentDir != null && !parentDir.isDirectory()) {
                    parentDir.mkdirs();
                }
                File resDir = new File(parentDir, unzipName);
                if (resDir.exists()) {
                    //如果资源已经存在就删除
                    ZipUtil.delFiles(resDir);
                }
            }
        }).start();
    }

    /**
     * 更新表现
     */
    protected void notificationNotify(Long totalLength, Long contentLength, int progress, String speedString) {
        //确认解压,断开更新ui
        if (isSendUnzip) {
            // Once unzipping has started, download progress no longer overwrites the unzip text.
            return;
        }
        tvProgress.setText(DownloadManager.createDownloadLength(totalLength, contentLength));
        if (!TextUtils.isEmpty(speedString)) {
            tvSpeed.setText(speedString);
        }
        // progress is on the 0 to PROGRESS_MAX scale set on the bar in initView.
        progressBar.setProgress(progress);
    }

    /**
     * Runs off the main thread, then hops to the UI thread, so curDownloadResult is written on the
     * thread that reads it. Each event also resets the stall clock.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void downloadResult(final EventBusUtil.DownloadResult downloadResult) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lastTime = System.currentTimeMillis();
                curDownloadResult = downloadResult;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadSuccessFile(final EventBusUtil.DownloadFileSuccess successFile) {
        // Guards against a repeated success event starting a second unzip.
        if (!isSendUnzip) {
            isSendUnzip = true;
            unzipFile(successFile.getFile());
        }
    }

    /**
     * Time in ms of the last sign of life: the service binding, a progress event or a shown stall
     * hint.
     */
    private long lastTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkConnectChange(EventBusUtil.NetworkChangeEvent netWorkEvent) {
        Logger.i(getTAG(), "networkConnectChange " + " 网络状态改变:" + netWorkEvent.isConnect());
        if (netWorkEvent.isConnect()) {
            // Reconnecting hides the hint, and starts the download if the service connected while
            // the network was down.
            if (networkHintDialog.isShowing()) {
                networkHintDialog.dismiss();
            }
            if (mBinder != null && !isStartDownload) {
                startDownload(downloadUrl);
            }
        } else {
            // A disconnect shows the hint at once, even while unzipping; only the stall timer
            // checks isSendUnzip.
            setNetDisConnect();
        }
    }

    private void setNetDisConnect() {
        // The speed text reads zero while disconnected.
        tvSpeed.setText("0KB/S");
        showNetConnectHint();
    }

    protected void showNetConnectHint() {
        if (!networkHintDialog.isShowing()) {
            networkHintDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check is needed because onStart runs on every return to the screen. The subscription
        // lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels all notifications posted by this app.
        manager.cancelAll();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        // Unbinds only if bindService succeeded, since unbinding a connection that was never bound
        // throws.
        if (isBindService) {
            unbindService(mConnection);
        }
        // mVideoModule is created before the URL check, so it exists even when initView ended
        // early.
        mVideoModule.onDestroy(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void nativeOnActionResult(String filePath) {
        try {
            Logger.i(getTAG(), "nativeOnActionResult " + " 文件路径:" + filePath + " \n解压完成");
            // The game callback runs on the game's own thread through UIThread, not on the UI
            // thread.
            UIThread.runGameThread(new Runnable() {
                @Override
                public void run() {
                    ExecuteGameFunc.SDKCall("OnResourceUpdateSuccess", filePath);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the video module only. The default handling, which would finish the
        // activity, is not called here.
        mVideoModule.onBackPress(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are passed on to the video module so its playback follows the activity
        // lifecycle.
        mVideoModule.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoModule.onPause(this);
    }
}
