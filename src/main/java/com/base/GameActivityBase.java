/*
 * Base game activity that stores itself as the process-wide context, sets up full-screen cutout
 * handling, a network-change receiver and rotation reporting, and forwards its lifecycle callbacks
 * to the parties held by ThirdPartyManager. GameInit registers those parties. Until it runs, every
 * forwarding call finds no party and does nothing. Each callback calls super first and then
 * reaches the parties. onDestroy unregisters the network receiver that onCreate registered.
 * Rotation is reported to CutoutInfo by a sensor listener that is enabled in onResume and disabled
 * in onPause.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.base.activity.ActivityWrapper;
import com.download.NetworkConnectChangedReceiver;
import com.draralia.utils.DeviceInfo;
import com.lanvora.LauncherWrapper;
import com.lanvora.OmmAD;
import com.valtano.IBeforeWrapperOnCreate;
import com.valtano.INewIntent;
import com.valtano.IOnStart;
import com.valtano.IPermission;
import com.valtano.IThirdParty;
import com.valtano.ThirdPartyManager;
import com.zenberix.PermissionHelper;

/**
 * The game activity. It hands its lifecycle on to the third parties that GameInit registers.
 */
public abstract class GameActivityBase extends ActivityWrapper {

    /**
     * Set in onCreate and read through getInstance and getContext, for example by DownLoadTask to
     * find its download directory.
     */
    private static GameActivityBase sInstance = null;

    private OrientationEventListener orientationListener;
    /** The display rotation last reported to the game; -1 before the first report. */
    private int reportedRotation = -1;

    /**
     * The live game activity; null before one is created.
     */
    public static Context getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        new DeviceInfo().Init(this);
        if (GlobalConfig.mbFullScene) {
            CutoutInfo.openFullScreenModel(this);
        }
        // Each inset change is recorded in CutoutInfo first, and the view then applies the insets
        // as it normally would, so layout is unaffected.
        getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
            CutoutInfo.setWindowInsets(insets);
            return view.onApplyWindowInsets(insets);
        });
        NetworkConnectChangedReceiver.registerReceiver(this);
        // A turn from one landscape side to the other changes no configuration: the sensor tells it.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                // reportedRotation starts at -1, so the first sensor callback always reports.
                // After that, only a real change of display rotation is reported, not every sensor
                // tick.
                if (rotation != reportedRotation) {
                    reportedRotation = rotation;
                    // Only ROTATION_90 maps to 1. ROTATION_0, ROTATION_180 and ROTATION_270 all
                    // map to 0; for example, rotation 3 (ROTATION_270) reports 0.
                    CutoutInfo.ScreenRotation(rotation == Surface.ROTATION_90 ? 1 : 0, CutoutInfo.hasCutout(),
                            CutoutInfo.getStatusBarHeight(GameActivityBase.this));
                }
            }
        };
    }

    /**
     * Registers this build's third parties and creates them on this activity.
     */
    public void GameInit() {
        // Replaces any parties held before, so calling GameInit again starts over with new
        // instances.
        ThirdPartyManager.setThirdPartys(new LauncherWrapper(), new OmmAD());
        // All parties get beforeWrapperOnCreate before any party gets onCreate, so a party can
        // rely on every other party's early setup having run.
        ThirdPartyManager.forEach(IBeforeWrapperOnCreate.class, tp -> tp.beforeWrapperOnCreate(this));
        ThirdPartyManager.forEach(IThirdParty.class, tp -> tp.onCreate(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        ThirdPartyManager.forEach(IOnStart.class, IOnStart::onStart);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ThirdPartyManager.forEach(IThirdParty.class, IThirdParty::onRestart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is created in onCreate, so it already exists here. Enabling it only while
        // resumed stops sensor callbacks while the activity is in the background.
        orientationListener.enable();
        ThirdPartyManager.forEach(IThirdParty.class, tp -> tp.onResume(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
        ThirdPartyManager.forEach(IThirdParty.class, IThirdParty::onPause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdPartyManager.forEach(IThirdParty.class, IThirdParty::onStop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        NetworkConnectChangedReceiver.unRegisterReceiver(this);
        ThirdPartyManager.forEach(IThirdParty.class, IThirdParty::onDestroy);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ThirdPartyManager.forEach(INewIntent.class, tp -> tp.onNewIntent(intent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPartyManager.forEach(IThirdParty.class, tp -> tp.onActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper sees the result before any IPermission party does.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        ThirdPartyManager.forEach(IPermission.class, tp -> tp.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }
}
