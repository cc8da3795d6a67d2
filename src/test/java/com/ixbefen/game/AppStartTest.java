/*
 * Checks start-up end to end. The application object is GameApplication. Starting MainActivity and
 * calling SDKInit makes the activity the GameActivityBase instance, stores the key in
 * GlobalConfig.UnityEncode, and registers LauncherWrapper then OmmAD as third parties. A logout
 * through the bridge then reaches the Unity side as exactly one OnSDKLogout message.
 */
package com.ixbefen.game;

import android.app.Application;

import com.base.GameActivityBase;
import com.base.GlobalConfig;
import com.lanvora.LauncherWrapper;
import com.lanvora.OmmAD;
import com.valtano.ThirdPartyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSdkInitAndBridgeResultReachesUnity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);

        MainActivity activity = GameTestSupport.startGame();
        assertSame(activity, GameActivityBase.getInstance());
        assertEquals(GameTestSupport.KEY, GlobalConfig.UnityEncode);
        // valueAt reads by position, so these two lines also pin the registration order.
        assertTrue(ThirdPartyManager.getAllThirdPartys().valueAt(0) instanceof LauncherWrapper);
        assertTrue(ThirdPartyManager.getAllThirdPartys().valueAt(1) instanceof OmmAD);

        MainActivity.getCommonInstance().doLogout();
        // received decrypts the logged messages with KEY, so a match also shows the key passed to
        // SDKInit was used.
        assertEquals(1, GameTestSupport.received("OnSDKLogout").size());
    }
}
