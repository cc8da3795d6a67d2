/*
 * Ends the game either directly or through each provider's own exit panel. When ThirdPartyManager
 * reports a third-party exit, only IExitable providers whose isCanExit is false are asked to show
 * their panel. In that case the game ends only if one of them answers true; otherwise exitGame
 * runs at once.
 */
package com.valtano.exit;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import com.base.GameActivityBase;
import com.valtano.ThirdPartyManager;

/**
 * Ends the game, through a provider's own exit panel when there is one.
 */
public final class ExitManager {

    private static final String TAG = ExitManager.class.getSimpleName();

    public static void onExit() {
        if (ThirdPartyManager.isHaveThirdPartyExit()) {
            ThirdPartyManager.forEach(IExitable.class, exitable -> {
                if (!exitable.isCanExit()) {
                    exitable.onExit(new IExitListener() {
                        @Override
                        public void onExit(boolean isExit) {
                            if (isExit) {
                                exitGame();
                            }
                        }
                    });
                }
            });
        } else {
            exitGame();
        }
    }

    /**
     * Closes the game activity and ends the process, as CommonBridge.restartApplication does.
     */
    private static void exitGame() {
        Log.i(TAG, "exitGame");
        Activity activity = (Activity) GameActivityBase.getInstance();
        if (activity != null) {
            activity.finish();
        }
        // Finishing the activity alone would leave the process running; killing it ends the game
        // for good.
        Process.killProcess(Process.myPid());
    }
}
