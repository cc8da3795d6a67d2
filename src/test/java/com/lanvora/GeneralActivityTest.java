/*
 * Opens GeneralActivity with a payment URL in its LOAD_URL extra and checks the screen. The URL is
 * loaded into its WebView, and the heading starts as 支付 and takes the page title once the page
 * reports one. Back goes back through page history. An alipays link is handed to another app
 * through ACTION_VIEW, closing the screen, or left to the page when no app takes it.
 */
package com.lanvora;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralActivityTest {

    private static final String PAY_URL = "http://127.0.0.1/pay?out_trade_no=A1&total_fee=6.5&item_name=Gold";
    private GeneralActivity screen;
    private WebView web;

    @Before
    public void openScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class)
                .putExtra(GeneralActivity.LOAD_URL, PAY_URL);
        // setup runs create, start and resume, so the URL is already loaded when each test begins.
        screen = Robolectric.buildActivity(GeneralActivity.class, intent).setup().get();
        web = screen.getWbMain();
    }

    @Test
    public void loadsPayUrlAndPageTitleReplacesHeading() {
        assertEquals(PAY_URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("支付", screen.getTvTitle().getText().toString());
        // Calls the chrome client directly, as the WebView does when the page reports its title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "收银台");
        assertEquals("收银台", screen.getTvTitle().getText().toString());
    }

    @Test
    public void backStepsBackThroughPageHistory() {
        ShadowWebView page = shadowOf(web);
        page.pushEntryToHistory(PAY_URL); // the page went on to a second one
        // Two history entries allow exactly one back step.
        page.pushEntryToHistory("http://127.0.0.1/pay/confirm");
        screen.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        screen.onBackPressed(); // first page: nothing to go back to
        assertEquals(1, page.getGoBackInvocations());
        // With one entry left, back neither calls goBack nor finishes the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void otherSchemeGoesToAnotherAppOrLoadsInPage() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An https link returns false: the WebView loads it and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://127.0.0.1/pay/next")));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With activity checks on, startActivity fails when no activity resolves the intent, and
        // the screen stays open.
        shadowOf(screen.getApplication()).checkActivities(true); // no app takes it
        assertFalse(client.shouldOverrideUrlLoading(web, request("alipays://platformapi/startApp?id=1")));
        assertFalse(screen.isFinishing());

        shadowOf(screen.getApplication()).checkActivities(false);
        assertTrue(client.shouldOverrideUrlLoading(web, request("alipays://platformapi/startApp?id=1")));
        Intent handed = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals(Uri.parse("alipays://platformapi/startApp?id=1"), handed.getData());
        // Handing the link over closes the payment screen.
        assertTrue(screen.isFinishing());
    }

    private static WebResourceRequest request(String url) {
        // A dynamic proxy implements WebResourceRequest; only getUrl answers, every other method
        // returns null, so these tests exercise the URL alone.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }
}
