/*
 * Gives each screen a fixed startup order. onCreate takes the tag, then the root view, sets that
 * view as content, and only then calls initView, so subclasses can look up child views by resource
 * name through getViewById. It also holds shared helpers for toasts, the app label and full-screen
 * system UI flags.
 */
package com.download;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity {

    /** Dialog和Toast 及系统打印的日志的TAG**/
    protected String TAG;
    /**
     * Root view returned by getMainView; it stays null until onCreate has run.
     */
    protected View mainView;
    /**
     * 用于加载界面的， onCreate方法里面必须执行一次次方法
     *
     * @return View
     */
    protected abstract View getMainView();

    /**
     * 控件初始化,数据加载等方法
     */
    protected abstract void initView();

    /**
     * 获取当前TAG
     *
     * @return 当前AT的TAG
     */
    protected abstract String setTag();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is set first so getMainView and initView can already use it.
        TAG = setTag();
        mainView = getMainView();
        setContentView(mainView);
        initView();
    }
    public String getTAG() {
        return TAG;
    }
    /**
     * 根据ID名称,在activity的mainView中查找控件
     *
     * @param nameId
     *            控件ID的资源名称
     * @return 你要找的View
     */
    protected <T extends View> T getViewById(String nameId) {
        // The ID is looked up by resource name at runtime. This works only after onCreate has set
        // mainView, and T is not checked, so a wrong T fails where the result is used.
        int id = ResourceUtil.getId(this, nameId);
        return mainView.findViewById(id);
    }

    protected void showToast(String text) {
        Toast.makeText(this,text, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns an empty string if the label lookup throws.
     */
    public String getAppName() {
        String appname = "";
        try {
            PackageManager pm = this.getPackageManager();
            ApplicationInfo info = this.getApplicationInfo();
            appname = String.valueOf(pm.getApplicationLabel(info));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appname;
    }

    /**
     * 隐藏导航栏方法
     */
    public void hideBottomUI() {
        int flags;
        // From Jelly Bean on, the navigation and status bars are hidden and the layout extends
        // under them. Older versions start with no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else{
            flags = 0;
        }
        //for new api versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky keeps the bars hidden after a swipe shows them briefly. Before
            // KitKat only the dimmed low-profile mode is set.
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 开启刘海屏
     */
    public void openFullScreenModel() {
        // Runs only on Android 9 and later and lets the window draw into the display cutout on
        // short edges. The new flags are ORed onto the current ones, so flags set by hideBottomUI
        // stay in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            int flags =getWindow().getDecorView().getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;

            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
