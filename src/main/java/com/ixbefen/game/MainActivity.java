/*
 * Main Unity-hosting activity. It refuses duplicate launches, then wires the bridge layer: game
 * function calls reach Unity through UnityBridging, and UI-thread work is posted through this
 * activity, which is kept in a static field for global access. It also pins the font scale to
 * defaults so the system font size cannot resize the UI. Exiting needs two back presses within two
 * seconds.
 */
package com.ixbefen.game;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.draralia.utils.ExecuteGameFunc;
import com.draralia.utils.IExecuteCB;
import com.draralia.utils.IRunGameThread;
import com.draralia.utils.UIThread;
import com.zennorex.gamebridge.CommonBridge;
import com.valtano.exit.ExitManager;

public class MainActivity extends UnityPlayerActivityWrapper {


    private static final String TAG = "Game_MainActivity";
    private ViewGroup rootView;
    protected static CommonBridge mCommonBridge;
    public static final CommonBridge getCommonInstance() {
        return mCommonBridge;
    }
    private static UnityPlayerActivityWrapper sContext = null;
    //返回值限制两次监听
    private static final long TIME_OUT = 2000;
    private long lastKeyBackTime;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: 00000000");
        super.onCreate(savedInstanceState);
        // Activity brought to front from an existing task: do not start a second instance
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Also finish when this is not the task's root, so only the first instance in the task
        // runs; the static context and bridge stay untouched.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Set only after the duplicate checks, so a finishing instance never replaces the static
        // context used by getContext and RunAndroidThread.
        sContext = this;
        try {
            Log.d(TAG, "onCreate: 1111");
            mCommonBridge = new CommonBridge(this);
            Log.d(TAG, "onCreate: 2222222");
            // Game function calls made through ExecuteGameFunc are forwarded to Unity via
            // UnityBridging.
            ExecuteGameFunc.setExecuteCallBack(new IExecuteCB() {
                @Override
                public void CallGameFunc(String item, String param) {
                    UnityBridging.getInstance().executeUnity(item,param);
                }
            });


            UIThread.init(new IRunGameThread() {
                @Override
                public void RunAndroidThread(Runnable action) {
                    if (sContext != null)
                        sContext.runOnUiThread(action);
                }

                // Runs the action synchronously on the caller's thread; a null action is ignored.
                @Override
                public void RunGameThread(Runnable action) {
                    if (action != null)
                        action.run();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onConfigurationChanged (Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any non-default font scale resets the whole configuration to defaults; for example,
        // fontScale 1.3 becomes 1.0, so text sizes ignore the system setting.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Stores the new intent so later getIntent calls return it rather than the launch intent.
		setIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i(TAG, "onKeyUp: KEYCODE_BACK");
            // Example: a press at t=10000 ms stores the time. A press at 11500 (1500 < 2000) exits
            // and resets the timer to 0, while a press at 12500 instead restarts the window.
            if (lastKeyBackTime != 0 && (System.currentTimeMillis() - lastKeyBackTime) < TIME_OUT) {
                ExitManager.onExit();
                lastKeyBackTime = 0;
            } else {
                lastKeyBackTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
            }
        }
        // The event still passes to the base class whether or not exit was triggered.
        return super.onKeyUp(keyCode, event);
    }


    public static final String getGameServerURL() {
        return GameServerURL.GameURL;
    }

}
