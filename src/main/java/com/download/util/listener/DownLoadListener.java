package com.download.util.listener;

/**
 * Callbacks of a DownLoadTask, called on the main thread.
 */
public interface DownLoadListener {

    void onProgress(int progress);

    void onSuccess();

    void onFailed();

    void onPaused();

    void onCanceled();
}
