/*
 * Keeps one download task for the app. Whenever that task reports failure, it restarts the task
 * three seconds later with the same URL and file name. It also formats byte counts as text for the
 * progress display.
 */
package com.download;

import android.os.Handler;
import android.os.Looper;

import com.download.util.DownLoadTask;
import com.download.util.listener.DownLoadListener;

import java.text.DecimalFormat;

public class DownloadManager {

    /**
     * Full-scale progress value. It is the progress bar's maximum and the value that marks a
     * finished unzip.
     */
    public static final int PROGRESS_MAX = 1000;
    public static final String TAG = DownloadManager.class.getSimpleName();
    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, only once.
     */
    private static class InstanceHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    private String downloadUrl;
    private String mFileName;

    private DownloadManager() {

    }

    public static DownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private DownLoadTask mDownLoadTask;
    private final DownLoadListener mDownloadListener = new DownLoadListener() {
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess() {
        }

        // Failure is the only event acted on here. A retry is posted 3000 ms later on the looper
        // of the thread that delivered the failure.
        @Override
        public void onFailed() {
            Logger.w(TAG,"下载异常");
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restartTask();
                }
            }, 3000);
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onCanceled() {
        }
    };


    /**
     * Does nothing while a task exists, so repeated calls keep the first URL and file name.
     */
    public void startTask(String downloadUrl, String fileName) {
        if (mDownLoadTask != null) return;
        this.downloadUrl = downloadUrl;
        this.mFileName = fileName;
        mDownLoadTask = new DownLoadTask(mDownloadListener);
        mDownLoadTask.execute(this.downloadUrl, mFileName);
        Logger.w(TAG, "开始下载");
    }

    /**
     * Cancels any running task, then starts a new one from the URL and file name stored by
     * startTask. Before startTask has run, both are null.
     */
    public void restartTask(){
        if (mDownLoadTask != null) {
            mDownLoadTask.cancel(true);
            mDownLoadTask=null;
        }
        mDownLoadTask = new DownLoadTask(mDownloadListener);
        mDownLoadTask.execute(downloadUrl,mFileName );
        Logger.w(TAG,"重新开启下载器");
    }

    /**
     * Picks the largest unit that fits and formats it with one decimal. 1536 gives 1.5KB.
     * 2147483648 with mb true skips the GB branch and gives 2048.0MB. Zero or negative sizes give
     * 0B.
     */
    public static String getNetFileSizeDescription(long size, boolean mb) {
        StringBuffer bytes = new StringBuffer();
        DecimalFormat format = new DecimalFormat("###.0");
        if (size >= 1024 * 1024 * 1024 && !mb) {
            double i = (size / (1024.0 * 1024.0 * 1024.0));
            bytes.append(format.format(i)).append("GB");
        } else if (size >= 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0));
            bytes.append(format.format(i)).append("MB");
        } else if (size >= 1024) {
            double i = (size / (1024.0));
            bytes.append(format.format(i)).append("KB");
        } else if (size < 1024) {
            if (size <= 0) {
                bytes.append("0B");
            } else {
                bytes.append(size).append("B");
            }
        }
        return bytes.toString();
    }

    /**
     * Joins both sizes with a slash and never uses GB: 1536 and 1048576 give 1.5KB/1.0MB.
     */
    public static String createDownloadLength(long totalLength, long contentLength) {
        StringBuilder sb = new StringBuilder();
        String totalText = getNetFileSizeDescription(totalLength, true);
        String contentText = getNetFileSizeDescription(contentLength, true);
        return sb.append(totalText).append("/").append(contentText).toString();
    }

}
