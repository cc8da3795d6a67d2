/*
 * Holds the event classes that the download code posts on EventBus and subscribers match by type.
 * DownLoadTask posts DownloadResult, DownloadFail and DownloadFileSuccess, and UpdateAndroidAPK
 * listens for the result and success events.
 */
package com.download;

import java.io.File;

/**
 * Events posted on EventBus by the download code.
 */
public class EventBusUtil {

    /**
     * Download progress: bytes so far, full size, progress 0-1000 and speed text.
     */
    public static class DownloadResult {
        /**
         * Bytes received so far.
         */
        private final long totalLength;
        /**
         * Length reported by the server. It is -1 when the server sends none, and progress then
         * stays 0.
         */
        private final long contentLength;
        private final int progress;
        private final String speed;

        public DownloadResult(long totalLength, long contentLength, int progress, String speed) {
            this.totalLength = totalLength;
            this.contentLength = contentLength;
            this.progress = progress;
            this.speed = speed;
        }

        public long getTotalLength() {
            return totalLength;
        }

        public long getContentLength() {
            return contentLength;
        }

        public int getProgress() {
            return progress;
        }

        public String getSpeed() {
            return speed;
        }
    }

    /**
     * The download finished; file is the downloaded file.
     */
    public static class DownloadFileSuccess {
        private final File file;

        public DownloadFileSuccess(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }

    /**
     * Posted on a non-200 response or an exception, but not when the task was cancelled.
     */
    public static class DownloadFail {
    }

    public static class NetworkChangeEvent {
        private final boolean connect;

        public NetworkChangeEvent(boolean connect) {
            this.connect = connect;
        }

        public boolean isConnect() {
            return connect;
        }
    }

    public static class ApkInstallFail {
    }
}
