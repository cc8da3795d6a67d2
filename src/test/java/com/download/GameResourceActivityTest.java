/*
 * Robolectric tests of GameResourceActivity, the screen the bridge's UpdateGameResource opens to
 * fetch and unpack a resource archive. Each test registers a handler on the shared local server
 * that controls what the download receives and when. It then opens the screen through open, which
 * hands the screen the bridge's intent and a bound DownloadService, and drives the main looper
 * with waitFor. The tests cover a full download with progress, unzip, success report and close,
 * two broken archives, a lost network, and a non-HTTP URL.
 */
package com.download;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.GameActivityBase;
import com.download.util.service.DownloadService;
import com.ixbefen.game.GameTestSupport;
import com.ixbefen.game.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static com.download.DownloadTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameResourceActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        DownloadTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        DownloadTestSupport.stopServer();
    }

    @Test
    public void updateGameResourceDownloadsUnzipsReportsAndCloses() throws Exception {
        MainActivity game = GameTestSupport.startGame();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // A directory entry plus one file inside it; the checks below expect a.txt directly
            // under wuxia, not under wuxia/res_v2.
            out.putNextEntry(new ZipEntry("res_v2/"));
            out.putNextEntry(new ZipEntry("res_v2/a.txt"));
            out.write("hello".getBytes());
        }
        byte[] zip = bytes.toByteArray();
        int half = zip.length / 2;
        CountDownLatch rest = new CountDownLatch(1);
        // Half, one byte a moment later, the rest once the test has seen the progress.
        server.createContext("/res_v2.zip", ex -> {
            // Declaring the full length first gives the screen the total it prints as
            // …B/<zip.length>B while bytes are still missing.
            ex.sendResponseHeaders(200, zip.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(zip, 0, half);
                out.flush();
                Thread.sleep(150);
                out.write(zip, half, 1);
                out.flush();
                // Holding back the rest keeps progress strictly between 0 and 1000 while the test
                // reads it; the 10 s cap keeps the handler from blocking forever.
                rest.await(10, TimeUnit.SECONDS);
                out.write(zip, half + 1, zip.length - half - 1);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // A leftover file in the resource folder, which a successful update is expected to remove.
        File old = new File(game.getExternalFilesDir(null), "wuxia/old.txt");
        old.getParentFile().mkdirs();
        old.createNewFile();

        ActivityController<GameResourceActivity> controller = open(game, url("/res_v2.zip"));
        GameResourceActivity screen = controller.get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) view(screen, "game_jz_video"));
        assertTrue(video.getVideoPath().endsWith("jhyy_video.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        ProgressBar bar = view(screen, "game_progressBar");
        // Progress is on a 0 to 1000 scale, so a partial download must show above 0 and below
        // full.
        waitFor(() -> bar.getProgress() > 0);
        assertTrue(bar.getProgress() < 1000);
        assertTrue(text(screen, "game_tv_progress").matches("\\d+B/" + zip.length + "B"));
        assertTrue(text(screen, "game_tv_speed").endsWith("B/S"));

        // Releasing the latch lets the handler send the rest, after which the screen unzips,
        // reports and finishes itself.
        rest.countDown();
        waitFor(screen::isFinishing);
        assertEquals(1, GameTestSupport.received("OnResourceUpdateSuccess").size());
        assertEquals(1000, bar.getProgress());
        File unzipped = new File(game.getExternalFilesDir(null), "wuxia/a.txt");
        assertEquals("hello", new String(Files.readAllBytes(unzipped.toPath())));
        assertFalse(old.exists());

        // once destroyed, the screen's refresh timer posts no more redraws
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        Thread.sleep(300);
        // A timer still running after destroy would have posted within the 300 ms of real time,
        // leaving the looper busy.
        assertTrue(shadowOf(getMainLooper()).isIdle());
    }

    @Test
    public void brokenZipShowsUnzipFailureAndKeepsScreen() throws Exception {
        // Not a zip at all, and a zip whose stored entry no longer matches its CRC: the first
        // fails before extraction starts, the second during it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("bad/a.txt");
            // STORED keeps the bytes uncompressed so they can be edited in place; ZipOutputStream
            // needs size and CRC set before such an entry is written.
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(5);
            CRC32 crc = new CRC32();
            crc.update("hello".getBytes());
            entry.setCrc(crc.getValue());
            out.putNextEntry(entry);
            out.write("hello".getBytes());
        }
        // ISO-8859-1 maps every byte to one char and back, so only the five data bytes change
        // while the archive still records the CRC of hello.
        byte[] badCrc = bytes.toString("ISO-8859-1").replace("hello", "jello").getBytes("ISO-8859-1");
        byte[][] bodies = {"not a zip".getBytes(), badCrc};
        for (int i = 0; i < bodies.length; i++) {
            MainActivity game = GameTestSupport.startGame();
            ShadowToast.reset();
            byte[] body = bodies[i];
            // Each round needs its own path, since HttpServer refuses a second context on the same
            // path.
            server.createContext("/broken" + i + ".zip", ex -> {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            ActivityController<GameResourceActivity> screen = open(game, url("/broken" + i + ".zip"));
            // Waits for the unzip-failure toast, which both bodies must lead to, whether they fail
            // before or during extraction.
            waitFor(() -> "资源解压失败".equals(ShadowToast.getTextOfLatestToast()));
            // On failure the screen stays open and nothing is reported to the game.
            assertFalse(screen.get().isFinishing());
            assertTrue(GameTestSupport.received("OnResourceUpdateSuccess").isEmpty());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void lostNetworkShowsHintUntilNetworkComesBackAndThenDownloads() throws Exception {
        MainActivity game = GameTestSupport.startGame();
        // Counts down on the first request; a 404 is enough, as the test only needs to see that
        // one was made.
        CountDownLatch requested = new CountDownLatch(1);
        server.createContext("/offline.zip", ex -> {
            requested.countDown();
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        ConnectivityManager cm = (ConnectivityManager) GameActivityBase.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both networks are down before the screen opens, so it starts without a connection and
        // shows its hint dialog.
        setNetwork(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        setNetwork(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        ActivityController<GameResourceActivity> screen = open(game, url("/offline.zip"));
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        assertEquals("0KB/S", text(screen.get(), "game_tv_speed"));

        setNetwork(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        // The connectivity broadcast plus an idle lets any registered receiver react before the
        // dialog and request are checked.
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertFalse(hint.isShowing());
        assertTrue(requested.await(5, TimeUnit.SECONDS));
        screen.pause().stop().destroy();
    }

    @Test
    public void nonHttpUrlOpensNoScreenAndScreenClosesAtOnce() {
        MainActivity game = GameTestSupport.startGame();
        MainActivity.getCommonInstance().UpdateGameResource("ftp://127.0.0.1/res.zip");
        // A non-HTTP URL makes the bridge start no screen at all.
        assertNull(shadowOf(game).getNextStartedActivity());

        Intent intent = new Intent(game, GameResourceActivity.class)
                .putExtra(GameResourceActivity.INTENT_URL, "ftp://127.0.0.1/res.zip");
        GameResourceActivity screen = Robolectric.buildActivity(GameResourceActivity.class, intent).create().get();
        // Opened directly with the same URL, the screen finishes during create and starts no
        // service.
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedService());
    }

    /** Plays the system's part: starts the screen the bridge asked for and connects its bind. */
    private static ActivityController<GameResourceActivity> open(MainActivity game, String url) {
        // Robolectric records started activities instead of launching them, so the bridge's intent
        // is read back here.
        MainActivity.getCommonInstance().UpdateGameResource(url);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Robolectric does not bind services on its own: the service's binder for this intent is
        // registered so the screen's bindService connects to it.
        IBinder binder = Robolectric.buildService(DownloadService.class).create().get().onBind(intent);
        shadowOf(game.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(game, DownloadService.class), binder);
        ActivityController<GameResourceActivity> controller = Robolectric.buildActivity(GameResourceActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static void setNetwork(ConnectivityManager cm, int type, NetworkInfo.State state) {
        // CONNECTED maps to the detailed state CONNECTED and anything else to DISCONNECTED; the
        // true argument marks the network available.
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state));
    }

    private static String text(GameResourceActivity screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }
}
