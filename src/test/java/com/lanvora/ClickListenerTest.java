/*
 * Tests two Kotlin click extensions on View. setOnMultiClickListener lets a click through only
 * once at least a second has passed since the last one it let through. setOnMoreClickListener
 * fires on the twentieth click in a row when each follows the previous within a second, and
 * restarts the count after a longer gap. The second test moves time with the main looper's clock;
 * the first waits on the real clock.
 */
package com.lanvora;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClickListenerTest {

    /**
     * Held in an array so the lambda can change it; JUnit builds a new instance per test, so it
     * starts at 0.
     */
    private final int[] fired = new int[1];

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view() {
        return new View(RuntimeEnvironment.getApplication());
    }

    @Test
    public void multiClickPassesOnlyOneSecondAfterTheLastPassedClick() throws Exception {
        // OnMultiClickListener reads System.currentTimeMillis, which Robolectric leaves on the
        // real clock: clicks are repeated every 20 ms until the second one passes.
        List<Long> passed = new ArrayList<>();
        View view = view();
        ViewKt.setOnMultiClickListener(view, v -> {
            passed.add(System.currentTimeMillis());
            return Unit.INSTANCE;
        });
        long start = System.currentTimeMillis();
        view.performClick();
        // The immediate second click falls within the second and is dropped.
        view.performClick();
        assertEquals(1, passed.size());
        // The 5 s deadline ends the loop if no second click ever passes.
        long deadline = System.currentTimeMillis() + 5000;
        while (passed.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            view.performClick();
        }
        assertEquals(2, passed.size());
        assertTrue(passed.get(1) - start >= 1000);
    }

    private void click(View view, int times, long gap) {
        for (int i = 0; i < times; i++) {
            advance(gap);
            view.performClick();
        }
    }

    @Test
    public void moreClickFiresOnTwentiethQuickClickAndALateClickRestartsAtOne() {
        View view = view();
        ViewKt.setOnMoreClickListener(view, v -> {
            fired[0]++;
            return Unit.INSTANCE;
        });
        // Nineteen clicks 1000 ms apart are counted but don't fire, so a gap of exactly 1000 ms
        // still counts as quick.
        click(view, 19, 1000);
        assertEquals(0, fired[0]);
        click(view, 1, 1000);
        assertEquals(1, fired[0]);

        click(view, 5, 100);
        click(view, 1, 1001); // late: counts as the first click again
        // The late click counted as 1, and 18 more make 19, so nothing fires yet; the next click
        // makes 20.
        click(view, 18, 100);
        assertEquals(1, fired[0]);
        click(view, 1, 100);
        assertEquals(2, fired[0]);
    }
}
