package com.ixbefen.game;

import com.zennorex.gamebridge.CommonBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: plays the Unity game's part under Robolectric and prints what the game
 * receives. Run with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void playTheGame() throws Exception {
        GameTestSupport.startGame();
        CommonBridge bridge = MainActivity.getCommonInstance();
        System.out.println("SDKInit(\"" + GameTestSupport.KEY + "\") done");
        System.out.println("getOmmID      -> " + bridge.getOmmID());
        System.out.println("getModel      -> " + bridge.getModel());
        System.out.println("getChannelName-> " + bridge.getChannelName());
        System.out.println("IsUseSDKLogin -> " + bridge.IsUseSDKLogin());
        // login and ads answer 100 ms later; the game waits for each answer before going on
        bridge.doLogin();
        GameTestSupport.runDelayed();
        bridge.ADStart("order-1");
        GameTestSupport.runDelayed();
        bridge.doLogout();
        System.out.println("The game received:");
        for (JSONObject message : GameTestSupport.received()) {
            System.out.println("  " + message.getString("method") + "(" + message.getString("parames") + ")");
        }
    }
}
