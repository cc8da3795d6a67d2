package com.ixbefen.game;

import android.os.Bundle;

import com.base.GameActivityBase;
import com.unity3d.player.UnityPlayer;

/**
 * Shows the Unity player as the game activity's content and passes it the activity's lifecycle.
 */
public class UnityPlayerActivityWrapper extends GameActivityBase {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
    }
}
