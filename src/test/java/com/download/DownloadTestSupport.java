/*
 * Static helpers shared by both screen test classes. Those classes call startServer in
 * @BeforeClass and stopServer in @AfterClass, and url and every handler registration rely on the
 * server field set in between.
 */
package com.download;

import android.app.Activity;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What both download screen tests need: a server on 127.0.0.1, the screens' views by name, and a
 * wait that runs the main looper until the download has got somewhere.
 */
final class DownloadTestSupport {

    static HttpServer server;

    private DownloadTestSupport() {
    }

    static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The tests' handlers block on latches; a cached pool keeps one waiting handler from
        // holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    static void stopServer() {
        server.stop(0);
    }

    static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity screen, String id) {
        return (T) screen.findViewById(ResourceUtil.getId(screen, id));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 10 s; each round idles Robolectric's main looper so posted
        // UI updates run before the condition is read.
        for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }
}
