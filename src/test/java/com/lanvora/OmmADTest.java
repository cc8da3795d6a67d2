/*
 * Drives the bridge's ADStart in a started game and checks which callbacks the game receives. A
 * shown ad ends with a stop and one reward, and a failed load ends with a stop alone. A call made
 * before any SDK provider is registered reaches nothing. The second test flips a static flag on
 * the ad SDK class, so it restores that flag in finally for the tests that run after it.
 */
package com.lanvora;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixbefen.game.GameTestSupport;
import com.ixbefen.game.MainActivity;
import com.valtano.ThirdPartyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;

import static com.ixbefen.game.GameTestSupport.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OmmADTest {

    @Test
    public void adStartShowsAdAndGameGetsStopAndReward() throws Exception {
        GameTestSupport.startGame();
        MainActivity.getCommonInstance().ADStart("order-7");
        // The stop may arrive more than once, so only the set of order ids is compared; the reward
        // must come exactly once.
        assertEquals(Collections.singleton("order-7"), new HashSet<>(received("CallOnADStop")));
        assertEquals(Collections.singletonList("order-7"), received("CallOnAdReward"));
    }

    @Test
    public void adThatFailsToLoadTellsTheGameItStopped() throws Exception {
        GameTestSupport.startGame();
        Field started = TTAdSdk.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false); // the ad SDK has stopped, so the load fails
        try {
            MainActivity.getCommonInstance().ADStart("order-9");
            assertEquals(Collections.singletonList("order-9"), received("CallOnADStop"));
            assertTrue(received("CallOnAdReward").isEmpty());
        } finally {
            started.set(null, true);
        }
    }

    @Test
    public void adStartBeforeSdkInitReachesNoAd() throws Exception {
        ShadowLog.clear();
        ThirdPartyManager.setThirdPartys(); // a fresh process: SDKInit has registered nothing yet
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.getCommonInstance().ADStart("order-8");
        // With no provider registered nothing is sent, so the received list stays empty.
        assertTrue(received().isEmpty());
    }
}
