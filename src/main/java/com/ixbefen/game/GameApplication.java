/*
 * Application entry point. After the base onCreate, it turns on the full-scene global flag, then
 * calls an empty hook that subclasses can override for module setup.
 */
package com.ixbefen.game;

import android.app.Application;
import android.util.Log;

import com.base.GlobalConfig;
import com.base.activity.CommonApplication;

public class GameApplication extends CommonApplication {

    protected void onModuleCreateApp() {}

    @Override
    public void onCreate() {
        Log.d("GameApplication","onCreate: onCreate");
        super.onCreate();

        //全局参数
        initGlobalConfig();
        onModuleCreateApp();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initGlobalConfig() {
        GlobalConfig.mbFullScene = true;
    }
	
	/**
	 * This override does not call super, so only the log line runs.
	 */
	@Override
	protected void AttachContext(Application app) {
		Log.d("Application","AttachContext: AttachContext");
	}
}
