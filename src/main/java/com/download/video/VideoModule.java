/*
 * Plays the placeholder video on the download screen. create returns an empty module, and init
 * must run before the lifecycle methods because they all use the view it stores. init copies the
 * asset into the cache, points the view at the copy and starts playback, which loops. The
 * activity's resume, pause and destroy callbacks are meant to start, pause and stop the view.
 */
package com.download.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.download.Logger;
import com.download.ResId;
import com.zennorex.gamebridge.AssetsHelper;

import java.io.File;

/**
 * Plays the looping placeholder video on the download screen.
 */
public class VideoModule {

    private static final String TAG = "VideoModule";
    private JzvdStdAssert mVideoView;

    private VideoModule() {
    }

    public static VideoModule create(Activity activity) {
        return new VideoModule();
    }

    /**
     * VideoView cannot read assets, so the asset video is copied once into the cache dir.
     */
    public void init(JzvdStdAssert view) {
        mVideoView = view;
        Context context = view.getContext();
        String assetName = ResId.Id.jhyy_video + ".mp4";
        File target = new File(context.getCacheDir(), assetName);
        // An existing cached copy is reused as it is, without copying again.
        if (!target.exists()) {
            AssetsHelper.CopyAssets(context, assetName, target.getAbsolutePath());
        }
        view.setVideoPath(target.getAbsolutePath());
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set here because the MediaPlayer only exists once the video is
                // prepared.
                mp.setLooping(true);
            }
        });
        // VideoView holds this start request until preparation finishes.
        view.start();
    }

    public void onResume(Activity activity) {
        mVideoView.start();
    }

    public void onPause(Activity activity) {
        mVideoView.pause();
    }

    public void onDestroy(Activity activity) {
        mVideoView.stopPlayback();
    }

    public void onBackPress(Activity activity) {
        // Back does not close the download screen.
        Logger.i(TAG, "onBackPress");
    }
}
