package com.ixbefen.game;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Plays the Unity game's part: starts the game activity, initialises the bridge with a key and
 * reads back, decrypted with that key, what the Unity stand-in received.
 */
public final class GameTestSupport {

    public static final String KEY = "0123456789abcdef";
    private static final String PREFIX = "SDKCallBack.JavaCallUnity: ";

    private GameTestSupport() {
    }

    /** Starts MainActivity as the launcher does and calls SDKInit on its bridge. */
    public static MainActivity startGame() {
        ShadowLog.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.getCommonInstance().SDKInit(KEY);
        return activity;
    }

    /** Runs what the bridge deferred: UIThread.runDelayed waits 100 ms, CustomPay waits twice. */
    public static void runDelayed() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Every {"method","parames"} message the game received so far, oldest first. */
    public static List<JSONObject> received() throws Exception {
        runDelayed();
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(PREFIX)) {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"));
                byte[] plain = cipher.doFinal(Base64.getDecoder().decode(item.msg.substring(PREFIX.length())));
                messages.add(new JSONObject(new String(plain)));
            }
        }
        return messages;
    }

    /** The parameters of each message the game received under method, oldest first. */
    public static List<String> received(String method) throws Exception {
        List<String> params = new ArrayList<>();
        for (JSONObject message : received()) {
            if (message.getString("method").equals(method)) {
                params.add(message.getString("parames"));
            }
        }
        return params;
    }
}
