/*
 * Checks how the bridge fans channel calls out to registered providers. provider builds a dynamic
 * proxy that implements every channel interface and appends "name:method [args]" to calls. callAll
 * makes each bridge call once. With two providers, broadcast calls reach both in registration
 * order, while getters and payments reach only the first. submitExtraData and both pay calls run
 * only after GameTestSupport.runDelayed. With no providers, every call is dropped.
 */
package com.valtano;

import com.ixbefen.game.GameTestSupport;
import com.ixbefen.game.MainActivity;
import com.valtano.collect.IBugManager;
import com.valtano.jpush.IPushCallback;
import com.valtano.jpush.IPushManger;
import com.valtano.payment.BuyInfo;
import com.valtano.payment.ICustomPayable;
import com.valtano.payment.IPayable;
import com.valtano.payment.IPaymentListener;
import com.zennorex.gamebridge.CommonBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyManagerTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * The first test sets this so the proxy can print the game activity as "activity"; in the
     * second test it stays null.
     */
    private MainActivity game;

    @Test
    public void channelCallsReachEveryProviderOfTheirInterface() throws Exception {
        game = GameTestSupport.startGame();
        CommonBridge bridge = MainActivity.getCommonInstance();
        ThirdPartyManager.setThirdPartys(provider("a"), provider("b"));
        assertEquals("a:GetAppStoreRegion|a:getRegistrationId", callAll(bridge)); // getters ask the first
        List<String> expected = new ArrayList<>();
        for (String call : new String[]{"isShowFloat [true]",
                "openUserCenter [activity]", "openUserCenter [activity]", "openUserServer [activity]",
                "sdkUserBindPhone [activity]", "openTapTapMoment [activity]", "tapTapUpdateGame [activity]",
                "PostEvent [ev]", "RequestStoreReview []",
                "AddLocalPush [id, t, s, b, true, 1, 2025, 6, 1, 8, 30, 0]", "AddLocalPush [id, t, s, b, false, 1, 3, 8, 30, 0]",
                "AddLocalPush [id, t, s, b, false, 1, 60]", "RemoveLocalPush [id]", "ClearBadge []",
                "initSdk [activity, bugly, true]", "printDebug [d]", "printInfo [i]", "printWarn [w]",
                "printError [e]", "printError [area, name, reason]"}) {
            // Every call in this loop is broadcast, so a and b each record it, a first.
            expected.add("a:" + call);
            expected.add("b:" + call);
        }
        // Each getter appears twice for provider a even though callAll calls it once. The deferred
        // entries come only after runDelayed, with pay ahead of customPay even though callAll
        // issues CustomPay first.
        expected.addAll(Arrays.asList("a:GetAppStoreRegion []", "a:GetAppStoreRegion []", "a:getRegistrationId [activity]",
                "a:getRegistrationId [activity]", "a:submitExtendData [{\"role\":1}]", "b:submitExtendData [{\"role\":1}]", // deferred
                "a:pay [A1]", "a:customPay [alipay, A2]")); // deferred, and only the first payment provider of each kind
        GameTestSupport.runDelayed();
        assertEquals(expected, calls);
    }

    @Test
    public void channelCallsWithNoProviderDoNothing() throws Exception {
        GameTestSupport.startGame();
        ThirdPartyManager.setThirdPartys();
        // With no providers both getters answer empty strings, which leaves only the separator.
        assertEquals("|", callAll(MainActivity.getCommonInstance()));
        assertTrue(GameTestSupport.received().isEmpty());
    }

    /** Makes every channel call; answers the app store region and the push id, joined by "|". */
    private String callAll(CommonBridge bridge) {
        bridge.submitExtraData("{\"role\":1}");
        bridge.ShowGameFloat(true);
        bridge.OpenUserCenter();
        bridge.showUserCenter();
        bridge.OpenUserServer();
        bridge.SdkUserBindPhone();
        bridge.OpenTapTapMoment();
        bridge.TapTapUpdateGame();
        bridge.PostEvent("ev");
        bridge.RequesetStoreReview();
        bridge.AddLocalPush("id", "t", "s", "b", true, 1, 2025, 6, 1, 8, 30, 0);
        bridge.AddLocalPush("id", "t", "s", "b", false, 1, 3, 8, 30, 0);
        bridge.AddLocalPush("id", "t", "s", "b", false, 1, 60);
        bridge.RemoveLocalPush("id");
        bridge.ClearBadge();
        bridge.InitBugLySdk("bugly", true);
        bridge.PrintDebug("d");
        bridge.PrintInfo("i");
        bridge.PrintWarn("w");
        bridge.PrintError("e");
        bridge.PrintError("area", "name", "reason");
        // The payment calls come last. The proxy shows each BuyInfo only by its orderId, A2 or A1.
        bridge.CustomPay("alipay", "p1", 3, 6.5f, "A2", "", "key", "Gold", "v", "http://127.0.0.1/pay");
        bridge.pay("p1", 3, 6.5f, "A1", "", "key", "Gold", "v", "http://127.0.0.1/pay");
        // These values come from the first provider's proxy, which answers a String method with
        // its own "name:method".
        return bridge.GetAppStoreRegion() + "|" + bridge.GetJPushRegisterId();
    }

    /** A provider of every channel interface that records each call it gets. */
    private IThirdParty provider(String name) {
        return (IThirdParty) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IThirdParty.class,
                ISubmitExtendData.class, IFloatManger.class, IOpenUserCenter.class, IOpenUserServer.class,
                ISdkUserBindPhone.class, IOpenTapTapMoment.class, ITapTapUpdateGame.class, IGetAppStoreRegion.class,
                IDataStatistics.class, IStroeReview.class, IPushManger.class, IPushCallback.class, IBugManager.class,
                ICustomPayable.class, IPayable.class}, (proxy, method, args) -> {
            // Payment listeners are dropped so the expected strings need not describe them; the
            // game activity prints as "activity" and a BuyInfo as its orderId.
            List<Object> shown = new ArrayList<>();
            for (Object arg : args == null ? new Object[0] : args) {
                if (!(arg instanceof IPaymentListener)) {
                    shown.add(arg == game ? "activity" : arg instanceof BuyInfo ? ((BuyInfo) arg).orderId : arg);
                }
            }
            calls.add(name + ":" + method.getName() + " " + shown);
            Class<?> type = method.getReturnType();
            // A String method answers with its own tag, so the test can see which provider
            // answered. A boolean method answers false. Every other method answers null, which
            // also covers void methods.
            return type == String.class ? name + ":" + method.getName() : type == boolean.class ? Boolean.FALSE : null;
        });
    }
}
