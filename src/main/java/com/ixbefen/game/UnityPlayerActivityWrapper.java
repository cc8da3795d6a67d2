package com.ixbefen.game;

import android.os.Bundle;
import android.view.KeyEvent;

import com.base.GameActivityBase;
import com.unity3d.player.UnityPlayer;

/**
 * Shows the Unity player as the game activity's content and passes it the activity's lifecycle
 * and key events.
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

    /** Key events go to the Unity player, as the engine's own activity hands them. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
    }
}
