/*
 * Runs on an AsyncTask worker thread. It sends the request, fails on anything but HTTP 200, and
 * then streams the body to the file in 8 KB chunks. Progress is posted at most once per
 * POST_INTERVAL, both as a DownloadResult event and through publishProgress, which reaches the
 * listener on the main thread. A final event always follows the last chunk. onPostExecute maps the
 * returned code to a listener callback. A cancelled task goes to onCancelled instead, because
 * AsyncTask skips onPostExecute once it is cancelled.
 */
package com.download.util;

import android.os.AsyncTask;
import android.os.Environment;

import com.base.GameActivityBase;
import com.download.DownloadManager;
import com.download.EventBusUtil;
import com.download.Logger;
import com.download.util.listener.DownLoadListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params[0] into the app Downloads dir as params[1], overwriting it. Progress goes out
 * as EventBusUtil events and to the listener.
 */
public class DownLoadTask extends AsyncTask<String, Integer, Integer> {

    private static final String TAG = "DownLoadTask";
    /**
     * Result codes returned by doInBackground and switched on in onPostExecute.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_CANCELED = 2;
    /** Minimum time between two progress events. */
    private static final long POST_INTERVAL = 100;

    private final DownLoadListener listener;

    public DownLoadTask(DownLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // params needs at least two entries: the URL and the target file name.
        String url = params[0];
        String fileName = params[1];
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File dir = GameActivityBase.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            // A file with this name is truncated when the FileOutputStream opens. That happens
            // only after a 200 response, so a failed request leaves any earlier file as it was.
            File file = new File(dir, fileName);

            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.w(TAG, "下载失败 code: " + code);
                EventBus.getDefault().post(new EventBusUtil.DownloadFail());
                return TYPE_FAILED;
            }
            long contentLength = connection.getContentLengthLong();
            is = connection.getInputStream();
            fos = new FileOutputStream(file);

            byte[] buffer = new byte[8192];
            long total = 0;
            int progress = 0;
            long lastPostTime = System.currentTimeMillis();
            long lastPostLength = 0;
            String speed = "0B/S";
            int len;
            while ((len = is.read(buffer)) != -1) {
                // Checked once per chunk. Returning here leaves the partly written file on disk,
                // and finally still closes the streams.
                if (isCancelled()) {
                    return TYPE_CANCELED;
                }
                fos.write(buffer, 0, len);
                total += len;
                if (contentLength > 0) {
                    // Multiplying before dividing keeps precision in long arithmetic. For example,
                    // 5,000,000 of 10,000,000 bytes gives 5,000,000 * 1000 / 10,000,000 = 500.
                    progress = (int) (total * DownloadManager.PROGRESS_MAX / contentLength);
                }
                long now = System.currentTimeMillis();
                if (now - lastPostTime >= POST_INTERVAL) {
                    // bytes per second since the last event
                    long bytesPerSecond = (total - lastPostLength) * 1000 / (now - lastPostTime);
                    speed = DownloadManager.getNetFileSizeDescription(bytesPerSecond, false) + "/S";
                    lastPostTime = now;
                    lastPostLength = total;
                    EventBus.getDefault().post(new EventBusUtil.DownloadResult(total, contentLength, progress, speed));
                    publishProgress(progress);
                }
            }
            fos.flush();
            // final event, so the last state is always shown
            EventBus.getDefault().post(new EventBusUtil.DownloadResult(total, contentLength, progress, speed));
            publishProgress(progress);
            Logger.i(TAG, "下载完成: " + file.getAbsolutePath());
            EventBus.getDefault().post(new EventBusUtil.DownloadFileSuccess(file));
            return TYPE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            // cancel(true) interrupts the read; that is not a failure
            if (isCancelled()) {
                return TYPE_CANCELED;
            }
            EventBus.getDefault().post(new EventBusUtil.DownloadFail());
            return TYPE_FAILED;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the main thread with the progress value passed to publishProgress.
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        switch (result) {
            case TYPE_SUCCESS:
                listener.onSuccess();
                break;
            case TYPE_FAILED:
                listener.onFailed();
                break;
            case TYPE_CANCELED:
                listener.onCanceled();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCancelled() {
        // Cancellation reaches the listener from here.
        listener.onCanceled();
    }
}
