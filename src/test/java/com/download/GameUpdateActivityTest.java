/*
 * Robolectric tests of GameUpdateActivity, the screen that downloads and installs a new APK.
 * serveFailingFirst clears DownloadManager's task and registers a handler that answers 404 first
 * and the APK afterwards. Each reply is held back until the test counts down screenUp, a static
 * latch the helper sets and each test releases right after building its screen. The tests cover a
 * manual retry with install, an automatic restart and a non-HTTP URL, and assertInstaller checks
 * every install intent through the FileProvider.
 */
package com.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixbefen.game.GameTestSupport;
import com.ixbefen.game.MainActivity;
import com.zennorex.gamebridge.CommonBridge;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static com.download.DownloadTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameUpdateActivityTest {

    /**
     * Nine bytes, so a finished download reads 9B/9B.
     */
    private static final byte[] APK = "apk bytes".getBytes();
    private static CountDownLatch screenUp;

    @BeforeClass
    public static void startServer() throws Exception {
        DownloadTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        DownloadTestSupport.stopServer();
    }

    @Test
    public void updateApkFailsRetriesDownloadsAndInstalls() throws Exception {
        MainActivity game = GameTestSupport.startGame();
        AtomicInteger hits = serveFailingFirst("/flow.apk");
        CommonBridge bridge = MainActivity.getCommonInstance();
        bridge.UpdateAndroidAPK(url("/flow.apk"));
        Intent started = shadowOf(game).getNextStartedActivity();
        // The files checked below, game_update_28.apk, carry this version name.
        assertEquals("28", started.getStringExtra(GameUpdateActivity.VERSION_NAME));
        ActivityController<GameUpdateActivity> controller = Robolectric.buildActivity(GameUpdateActivity.class, started).setup();
        GameUpdateActivity screen = controller.get();
        // Releases the held replies now that setup has run the screen's onStart.
        screenUp.countDown();
        View retry = view(screen, "game_btn_retry");
        View install = view(screen, "game_btn_install");

        // The 404 makes retry appear while the bridge's progress stays 0.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(0, bridge.getProgress());
        retry.performClick();
        // Retry hides on the click itself, before any reply.
        assertEquals(View.INVISIBLE, retry.getVisibility());
        waitFor(() -> install.getVisibility() == View.VISIBLE);
        // Two requests: the failed one and the retry.
        assertEquals(2, hits.get());
        // The installer opens by itself when the download ends, and again on each install click.
        assertInstaller(shadowOf(screen).getNextStartedActivity(), "game_update_28.apk");
        install.performClick();
        assertInstaller(shadowOf(screen).getNextStartedActivity(), "game_update_28.apk");

        ProgressBar bar = view(screen, "game_progressBar");
        NotificationManager nm = screen.getSystemService(NotificationManager.class);
        // Bar and notification 10001 may lag the install button, so both are awaited until they
        // reach 1000, the full mark.
        waitFor(() -> bar.getProgress() == 1000
                && shadowOf(nm).getNotification(10001).extras.getInt(Notification.EXTRA_PROGRESS) == 1000);
        assertEquals("9B/9B", ((TextView) view(screen, "game_tv_progress")).getText().toString());
        assertEquals(1000, bridge.getProgress());
        // The bridge's InstallApk starts the same installer from the game activity.
        bridge.InstallApk();
        assertInstaller(shadowOf(game).getNextStartedActivity(), "game_update_28.apk");
        // from a context that is not an activity the installer starts in a new task
        File apk = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game_update_28.apk");
        assertTrue(ApkUtils.installApk(game.getApplicationContext(), apk));
        Intent fromApp = shadowOf(game.getApplication()).getNextStartedActivity();
        assertInstaller(fromApp, "game_update_28.apk");
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // once destroyed, the screen's refresh timer no longer puts the notification back
        controller.pause().stop().destroy();
        // The real-time sleep gives a still-running timer time to fire; the idle then runs
        // anything it posted before the notification is checked.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification(10001));
    }

    @Test
    public void failedDownloadStartsAgainByItselfThreeSecondsLater() throws Exception {
        MainActivity game = GameTestSupport.startGame();
        AtomicInteger hits = serveFailingFirst("/auto.apk");
        Intent intent = new Intent(game, GameUpdateActivity.class)
                .putExtra(GameUpdateActivity.INTENT_URL, url("/auto.apk"))
                .putExtra(GameUpdateActivity.VERSION_NAME, "29");
        ActivityController<GameUpdateActivity> controller = Robolectric.buildActivity(GameUpdateActivity.class, intent).setup();
        screenUp.countDown();
        View install = view(controller.get(), "game_btn_install");

        // The first request fails and shows retry, which this test never clicks.
        waitFor(() -> view(controller.get(), "game_btn_retry").getVisibility() == View.VISIBLE);
        long failedAt = SystemClock.uptimeMillis();
        // Each round advances Robolectric's clock by 100 ms so the delayed restart can come due.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return install.getVisibility() == View.VISIBLE;
        });
        assertEquals(2, hits.get());
        // uptimeMillis here is Robolectric's clock, moved forward by idleFor, so at least 3000 ms
        // of it passed between the failure and the finished download.
        assertTrue(SystemClock.uptimeMillis() - failedAt >= 3000);
        assertInstaller(shadowOf(controller.get()).getNextStartedActivity(), "game_update_29.apk");
        controller.pause().stop().destroy();
    }

    @Test
    public void nonHttpUrlClosesScreenAtOnce() {
        MainActivity game = GameTestSupport.startGame();
        MainActivity.getCommonInstance().UpdateAndroidAPK("ftp://127.0.0.1/game.apk");
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The bridge still starts the screen for a non-HTTP URL, but the screen finishes during
        // create and progress stays 0.
        assertTrue(Robolectric.buildActivity(GameUpdateActivity.class, intent).create().get().isFinishing());
        assertEquals(0, MainActivity.getCommonInstance().getProgress());
    }

    /** The installer gets the downloaded file by a content:// Uri the FileProvider serves. */
    private static void assertInstaller(Intent intent, String fileName) throws Exception {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ApkUtils.APK_MIME_TYPE, intent.getType());
        // The read grant lets the installer open the content Uri.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = intent.getData();
        assertEquals("content://com.selvivio.ylxb1000.fileProvider", uri.getScheme() + "://" + uri.getAuthority());
        // Querying the Uri shows the provider serves the downloaded file under its name and with
        // its 9-byte size.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(fileName, row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(APK.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /**
     * 404 to the first request once the screen is up (it starts the download in onCreate but
     * subscribes in onStart), the APK to later ones. DownloadManager starts a task once per
     * process: its task is cleared so this test's starts.
     */
    private static AtomicInteger serveFailingFirst(String path) throws Exception {
        Field task = DownloadManager.class.getDeclaredField("mDownLoadTask");
        task.setAccessible(true);
        // getDeclaredField throws if the field is renamed, so the reset cannot silently stop
        // working.
        task.set(DownloadManager.getInstance(), null);
        AtomicInteger hits = new AtomicInteger();
        CountDownLatch up = screenUp = new CountDownLatch(1);
        server.createContext(path, ex -> {
            // The count is taken on arrival, so only the very first request fails.
            boolean fail = hits.incrementAndGet() == 1;
            try {
                // Blocks this server thread until the screen is up, or for 10 s at most.
                up.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // -1 tells HttpServer there is no body; the 200 declares the APK's exact length.
            ex.sendResponseHeaders(fail ? 404 : 200, fail ? -1 : APK.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(fail ? new byte[0] : APK);
            }
        });
        return hits;
    }
}
