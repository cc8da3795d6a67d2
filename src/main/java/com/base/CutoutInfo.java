/*
 * Reports display-cutout geometry and screen size to the game as JSON strings, and switches an
 * activity into fullscreen mode that draws into the cutout. Window insets must first be stored
 * with setWindowInsets before getCutoutInfo can report a cutout; until then the cutout edges are
 * zero. Screen sizes come from the default display's mode, reached through the activity returned
 * by GameActivityBase.getContext. Rotation data is pushed to the game through
 * ExecuteGameFunc.SDKCall and cached in a static field.
 */
package com.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.draralia.utils.ExecuteGameFunc;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CutoutInfo {

    /**
     * Last insets passed to setWindowInsets; while null, getCutoutInfo reports all four cutout
     * edges as zero.
     */
    private static WindowInsets curInsets;

    /**
     * JSON last sent by ScreenRotation for a notched screen; stays empty until one is sent.
     */
    public static String ScreenRotationContent = "";

    public static void setWindowInsets(WindowInsets in) {
        curInsets = in;
    }

    public static String getCutoutInfo() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Context context = GameActivityBase.getContext();
                int top = 0;
                int bottom = 0;

                int right = 0;
                int left = 0;
                if (curInsets != null) {
                    DisplayCutout dc = curInsets.getDisplayCutout();

                    List<Rect> boundrects = null;
                    if (dc != null) {
                        boundrects = dc.getBoundingRects();
                    }
                    // Only the first bounding rect is read, so any further cutouts are ignored.
                    if (boundrects != null && boundrects.size() > 0) {
                        Rect r = boundrects.get(0);
                        top = r.top;
                        bottom = r.bottom;
                        left = r.left;
                        right = r.right;
                    }
                }
                // The context must be a GameActivityBase, or the cast throws and the catch returns
                // the default string.
                Display display = ((GameActivityBase) context).getWindowManager().getDefaultDisplay();

                int physicalHeight = 0;
                // Horizontal extent of the first cutout rect
                int heightV = left == 0 ? right - left : left - right;

                int sWidth = 0;
                Display.Mode mode = display.getMode();
                if (mode != null) {
                    physicalHeight = mode.getPhysicalHeight();
                    sWidth = mode.getPhysicalWidth();
                }
                // Height below the cutout's bottom edge; for example, a 2400 physical height with
                // a cutout bottom at 80 gives 2320, and with no cutout it equals the full physical
                // height.
                int sHeight = physicalHeight - bottom;

                return "{\"top\":" + top + ",\"bottom\":" + bottom + ",\"left\":" + left + ",\"right\":" + right + ",\"height\":" + heightV + ",\"sHeight\":" + sHeight + ",\"sWidth\":" + sWidth + "}";
            }
        } catch (Exception ex) {

        }
        // Returned below API 28, and whenever any step above throws.
        return "{\"top\":0,\"bottom\":0,\"left\":0,\"right\":0,\"height\":0,\"sHeight\":120,\"sWidth\":0}";
    }

    public static boolean hasCutout() {
        return true;
    }

    // 获取当前宽度
    public static int getScreenWidth() {
        // Same cast precondition as getCutoutInfo, but here exceptions propagate to the caller
        // with no fallback value.
        return ((GameActivityBase) GameActivityBase.getContext()).getWindowManager().getDefaultDisplay().getMode().getPhysicalWidth();
    }

    // 获取当前高度
    public static int getScreenHeight() {
        return ((GameActivityBase) GameActivityBase.getContext()).getWindowManager().getDefaultDisplay().getMode().getPhysicalHeight();
    }

    public static void openFullScreenModel(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;
        Log.d("cocosAppActivity", "openFullScreenModel:AAAAAAAA sdk=" + sdk);
        if (sdk >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
            // The new flags are ORed into the current visibility so flags already set stay on.
            int fullScreenFlags = activity.getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            activity.getWindow().getDecorView().setSystemUiVisibility(fullScreenFlags);
        }
    }


    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        int height;
        // getIdentifier returns 0 when the resource is not found, so the height then falls back to
        // 0.
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            height = 0;
        }
        Log.d("getStatusBarHeight", "**getStatusBarHeight**" + height);
        return height;
    }


    public static void ScreenRotation(int isLeft, boolean hasNotch, int statusBarHeight) {
        JSONObject json = new JSONObject();
        try {
            json.put("isLeft", isLeft);
            json.put("hasNotch", hasNotch ? 1 : 0);
            json.put("statusBarHeight", statusBarHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a notch the JSON is neither sent nor cached, so ScreenRotationContent keeps its
        // previous value.
        if (hasNotch) {
            Log.i("ScreenRotation ", "ScreenRotation: " + json);
            ExecuteGameFunc.SDKCall("ScreenRotation", json.toString());
            ScreenRotationContent = json.toString();
        }
    }
}
