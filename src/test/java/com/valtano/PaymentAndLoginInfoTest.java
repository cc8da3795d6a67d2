/*
 * Checks two value objects the game receives: BuyInfo's price string, and the login result JSON
 * built from a ThirdPartyUserInfo. The login test goes through the bridge's doLogin, so the JSON
 * also carries device fields that must match the bridge's own getters.
 */
package com.valtano;

import com.ixbefen.game.GameTestSupport;
import com.ixbefen.game.MainActivity;
import com.valtano.login.ThirdPartyUserInfo;
import com.valtano.payment.BuyInfo;
import com.zennorex.gamebridge.CommonBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PaymentAndLoginInfoTest {

    @Test
    public void buyInfoPriceHasTwoDecimals() {
        BuyInfo info = new BuyInfo();
        assertEquals("0.00", info.getPrice());
        info.productPrice = 5.5f;
        assertEquals("5.50", info.getPrice());
        info.productPrice = 0.456f;
        // 0.456 is rounded to 0.46, not cut off at two decimals.
        assertEquals("0.46", info.getPrice());
    }

    @Test
    public void loginResultReachesGameAsUserInfoJson() throws Exception {
        GameTestSupport.startGame();
        CommonBridge bridge = MainActivity.getCommonInstance();
        bridge.doLogin();
        List<String> results = GameTestSupport.received("nativeOnLoginResult");
        assertEquals(1, results.size());
        JSONObject json = new JSONObject(results.get(0));
        assertEquals("1", json.get("action"));
        assertEquals("1", json.get("result"));
        // loginTimestamp is a JSON number and not a string like action and result, and it is 0 in
        // this setup.
        assertEquals(0L, json.getLong("loginTimestamp"));
        assertTrue(json.get("loginTimestamp") instanceof Number);
        assertEquals(bridge.getOmmID(), json.get("phoneUUID"));
        assertEquals(bridge.getModel(), json.get("phoneName"));
        assertFalse(json.getString("openID").isEmpty());

        ThirdPartyUserInfo info = new ThirdPartyUserInfo();
        info.nikename = null;
        // A fresh info object defaults to result "0" and msg "no msg", and a null nikename is left
        // out of the JSON rather than written as null.
        JSONObject plain = new JSONObject(info.Info());
        assertEquals("0", plain.get("result"));
        assertEquals("no msg", plain.get("msg"));
        assertFalse(plain.has("nikename"));
    }
}
