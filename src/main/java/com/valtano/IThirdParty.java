package com.valtano;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * A channel service held by ThirdPartyManager; the game activity passes its lifecycle on to it.
 */
public interface IThirdParty {
    void configDeveloperInfo(String params);

    void onCreate(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Application application);

    void onRestart();

    void onResume(Activity activity);

    void onPause();

    void onStop();

    void onDestroy();

    void onTerminate();
}
