/*
 * Exercises several view helpers: finding views by resource name in an inflated layout, binding
 * annotated fields of a holder object, reading a view's box on screen, toggling visibility, and
 * chaining dismiss actions on a dialog. Views are inflated from the wx_activity_pay layout by
 * name, so these tests need that layout to hold wx_tv_title and wx_iv_left.
 */
package com.lanvora;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewKtTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Only fields that carry FindViewById are bound; plain has no annotation and stays null.
     */
    static class Holder {
        @FindViewById(viewId = "wx_tv_title")
        TextView title;
        @FindViewById(viewId = "wx_iv_left")
        ImageView left;
        TextView plain;
    }

    /**
     * Puts the id of a TextView on an ImageView field to show that bindView skips a field whose
     * type does not match the found view.
     */
    static class Mistyped {
        @FindViewById(viewId = "wx_tv_title")
        ImageView title;
    }

    @Test
    public void viewsAreFoundAndBoundByResourceName() {
        View base = ResourceUtil.inflateViewByXML(activity, "wx_activity_pay");
        TextView title = ViewKt.findViewByNameFromOneself(base, "wx_tv_title");
        assertEquals(ResourceUtil.getId(activity, "wx_tv_title"), title.getId());

        Holder holder = new Holder();
        ViewKt.bindView(activity, holder, base);
        assertSame(title, holder.title);
        assertSame(ViewKt.findViewByNameFromOneself(base, "wx_iv_left"), holder.left);
        assertNull(holder.plain);

        // a field of the wrong type is left unset and nothing is thrown
        Mistyped mistyped = new Mistyped();
        ViewKt.bindView(activity, mistyped, base);
        assertNull(mistyped.title);
    }

    @Test
    public void viewRectIsTheViewsBoxOnScreenAndSetShowTogglesGone() {
        FrameLayout root = new FrameLayout(activity);
        View child = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(50, 30);
        params.leftMargin = 100;
        params.topMargin = 200;
        root.addView(child, params);
        activity.setContentView(root);
        // Idling the main looper lets the layout pass run, so the child has its final position
        // before it is measured.
        shadowOf(Looper.getMainLooper()).idle();

        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        ViewRect rect = ViewKt.getViewRect(child);
        // ViewRect takes top, left, right, bottom. With the root at (x, y) on screen, the child
        // spans x+100 to x+150 (100 margin plus 50 width) and y+200 to y+230 (200 margin plus 30
        // height).
        assertEquals(new ViewRect(origin[1] + 200, origin[0] + 100, origin[0] + 150, origin[1] + 230), rect);

        DialogUtilKt.setShow(child, false);
        assertEquals(View.GONE, child.getVisibility());
        DialogUtilKt.setShow(child, true);
        assertEquals(View.VISIBLE, child.getVisibility());
    }

    @Test
    public void dismissOverRunsOnlyTheLastActionOnDismiss() {
        int[] runs = new int[2];
        Dialog dialog = new Dialog(activity);
        DialogUtilKt.dismissOver(dialog, () -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
        // A second dismissOver replaces the first action and returns the same dialog, so calls can
        // be chained.
        assertSame(dialog, DialogUtilKt.dismissOver(dialog, () -> {
            runs[1]++;
            return Unit.INSTANCE;
        }));
        assertSame(dialog, DialogUtilKt.showDialog(dialog));
        assertTrue(dialog.isShowing());
        assertEquals(0, runs[1]);
        dialog.dismiss();
        // The dismiss listener runs from a posted message, so the looper must idle first; after
        // that only the second counter has moved.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{0, 1}, runs);
    }
}
