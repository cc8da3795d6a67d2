/*
 * Drives the game bridge as the Unity side would and checks LauncherWrapper's work through TapTap.
 * It covers login from each of four entry points, logout and auto-login, payment gated on a
 * compliance session and opened as a web page, image sharing through a content URI, the update
 * check and the exit paths. Each test starts the game afresh. received first idles the main looper
 * for 200 ms, so work the bridge defers by 100 ms has landed before messages are read. Tests that
 * check started activities call runDelayed themselves.
 */
package com.lanvora;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;

import com.ixbefen.game.GameTestSupport;
import com.ixbefen.game.MainActivity;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.valtano.ThirdPartyManager;
import com.valtano.exit.IExitListener;
import com.zennorex.gamebridge.CommonBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static com.ixbefen.game.GameTestSupport.received;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherWrapperTest {

    private MainActivity activity;
    private CommonBridge bridge;

    @Before
    public void startGame() {
        activity = GameTestSupport.startGame();
        bridge = MainActivity.getCommonInstance();
    }

    @Test
    public void eachLoginSignsInAndGameReceivesTheAccount() throws Exception {
        assertTrue(bridge.IsUseSDKLogin());
        // All four entry points lead to TapTap sign-in; the i-th result matches the i-th call
        // because received lists messages oldest first.
        Runnable[] logins = {bridge::doLogin, bridge::doLoginQQ, bridge::doLoginWeChat, bridge::doLoginVisitor};
        for (int i = 0; i < logins.length; i++) {
            logins[i].run();
            JSONObject info = new JSONObject(received("nativeOnLoginResult").get(i));
            TapTapAccount account = TapTapLogin.getCurrentTapAccount();
            assertEquals("1", info.getString("action"));
            assertEquals("1", info.getString("result"));
            // openID carries the union id, token the open id and nikename the account name.
            assertEquals(account.getUnionId(), info.getString("openID"));
            assertEquals(account.getOpenId(), info.getString("token"));
            assertEquals(account.getName(), info.getString("nikename"));
        }
    }

    @Test
    public void logoutAutoLoginAndCancelledLogin() throws Exception {
        bridge.doLogout();
        // Logout sends an empty parameter; with no account left, auto-login returns false and
        // sends no login result.
        assertEquals(Collections.singletonList(""), received("OnSDKLogout"));
        assertFalse(bridge.DoAutoLogin());
        assertTrue(received("nativeOnLoginResult").isEmpty());

        bridge.doLogin();
        GameTestSupport.runDelayed();
        // The account from this login is kept, so auto-login succeeds and sends a second result.
        assertTrue(bridge.DoAutoLogin());
        List<String> results = received("nativeOnLoginResult");
        assertEquals(2, results.size());
        assertEquals(TapTapLogin.getCurrentTapAccount().getUnionId(), new JSONObject(results.get(1)).getString("openID"));

        activity.finish(); // no screen to sign in on: TapTap cancels
        bridge.doLogin();
        JSONObject cancel = new JSONObject(received("nativeOnLoginResult").get(2));
        // A cancelled sign-in reports result "0" with msg "cancel".
        assertEquals("0", cancel.getString("result"));
        assertEquals("cancel", cancel.getString("msg"));
    }

    @Test
    public void payOpensWebPaymentOnlyAfterComplianceAndCustomPayDoesNothing() throws Exception {
        bridge.doLogout(); // no compliance session: the payment limit check fails
        bridge.pay("p1", 3, 6.5f, "A0", "http://127.0.0.1/notify", "key", "Gold", "v", "http://127.0.0.1/pay");
        // The failed check sends one nativeOnPayResult with "1" and opens no payment page.
        assertEquals(Collections.singletonList("1"), received("nativeOnPayResult"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        bridge.doLogin();
        bridge.pay("p1", 3, 6.5f, "A1", "http://127.0.0.1/notify", "key", "Gold", "v", "http://127.0.0.1/pay");
        assertNull(shadowOf(activity).getNextStartedActivity()); // deferred by 100 ms
        GameTestSupport.runDelayed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), started.getComponent().getClassName());
        // The page URL is the pay URL with out_trade_no, total_fee and item_name taken from the
        // order id, amount and item arguments.
        assertEquals("http://127.0.0.1/pay?out_trade_no=A1&total_fee=6.5&item_name=Gold",
                started.getStringExtra(GeneralActivity.LOAD_URL));

        bridge.CustomPay("alipay", "p1", 3, 6.5f, "A2", "", "key", "Gold", "v", "http://127.0.0.1/pay");
        // 200 ms covers CustomPay's two 100 ms waits; it opens nothing and sends no further pay
        // result.
        GameTestSupport.runDelayed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, received("nativeOnPayResult").size());
    }

    @Test
    public void shareImageHandsFileToTapTap() throws Exception {
        File image = new File(activity.getCacheDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // Installing the package lets the share find TapTap.
        installTapTap();
        bridge.shareImage("title", "text", "http://127.0.0.1/app", image.getPath());
        GameTestSupport.runDelayed();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taptap", sent.getPackage());
        // The image goes as a content URI from the activity's fileProvider authority, with the
        // file's canonical path under /root.
        Uri uri = (Uri) sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".fileProvider", uri.getAuthority());
        assertEquals("/root" + image.getCanonicalPath(), uri.getPath());
        assertEquals(Collections.singletonList("success"), received("CallOnShareSuccess"));
    }

    @Test
    public void shareReportsFailureOrNothing() throws Exception {
        File image = new File(activity.getCacheDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{1});
        bridge.shareImage("title", "text", "", image.getPath()); // no TapTap app
        GameTestSupport.runDelayed();
        installTapTap();
        bridge.shareImage("title", "text", "", image.getPath() + ".gone"); // no file
        GameTestSupport.runDelayed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Neither case starts anything or sends any message to the game.
        assertTrue(received().isEmpty());

        shadowOf(activity.getApplication()).checkActivities(true); // TapTap takes no share
        bridge.shareImage("title", "text", "", image.getPath());
        // With the app present but no activity taking the intent, the game gets CallOnShareFailed
        // with "fail".
        assertEquals(Collections.singletonList("fail"), received("CallOnShareFailed"));

        bridge.shareText("6", "text"); // LauncherWrapper submits the amount to compliance
        bridge.shareText("six", "text");
        bridge.shareUrl("title", "text", "http://127.0.0.1/app", "");
        GameTestSupport.runDelayed();
        // Only the numeric text reaches compliance, as amount=6.
        assertTrue(ShadowLog.getLogsForTag("TapTapSdk").stream()
                .anyMatch(item -> item.msg.equals("compliance submitPayment: amount=6")));
        // The one message is the earlier CallOnShareFailed; neither shareText nor shareUrl adds
        // any.
        assertEquals(1, received().size());
    }

    @Test
    public void updateCheckWithNoUpdateCancels() throws Exception {
        bridge.UpdateAndroidAPK("http://127.0.0.1/game.apk");
        // With no update available the game receives updateGameCancel with an empty parameter.
        assertEquals(Collections.singletonList(""), received("updateGameCancel"));
    }

    @Test
    public void doExitEndsTheGame() {
        // With no third-party exit panel, doExit finishes the activity and kills the process
        // itself.
        assertFalse(bridge.isHaveThirdPartyExit());
        bridge.doExit();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void secondBackWithinTwoSecondsExitsAfterHint() throws InterruptedException {
        pressBack();
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Thread.sleep(2100); // MainActivity times the presses by the wall clock
        pressBack();
        // More than two seconds after the first press, the second only shows the hint again.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A third press within two seconds of the second exits.
        pressBack();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Back as the system delivers it: key down, then key up. */
    private void pressBack() {
        // Each down/up pair counts as one press: three pairs give two toasts and one exit.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void providerExitPanelDecides() {
        IExitListener[] panel = new IExitListener[1];
        // The replacement reports it can't exit on its own, so the bridge defers to its panel;
        // onExit keeps the listener so the test can answer for the panel.
        ThirdPartyManager.setThirdPartys(new LauncherWrapper() {
            @Override
            public boolean isCanExit() {
                return false;
            }

            @Override
            public void onExit(IExitListener listener) {
                panel[0] = listener;
            }
        });
        assertTrue(bridge.isHaveThirdPartyExit());
        bridge.doExit();
        // Declining keeps the game running; confirming finishes the activity and kills the
        // process.
        panel[0].onExit(false);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        panel[0].onExit(true);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private void installTapTap() {
        // A PackageInfo holding only the package name is enough for the package manager to list
        // TapTap as installed.
        PackageInfo tapTap = new PackageInfo();
        tapTap.packageName = "com.taptap";
        shadowOf(activity.getPackageManager()).installPackage(tapTap);
    }
}
