/*
 * Abstract click listener that calls OnMoreClick only after 20 clicks in a row, each within 1000
 * ms of the one before.
 */
package com.lanvora;

import android.os.SystemClock;
import android.view.View;

public abstract class OnMoreClickListener implements View.OnClickListener {
    /**
     * 需要点击的次数
     */
    private final int CLICK_NUM = 20;

    private final int CLICK_INTERVAL_TIME = 1000; //两次点击的间隔时间

    private long lastClickTime = 0;//上次点击的时间

    private int clickNum = 0;

    long currentClickTime = SystemClock.uptimeMillis();


    @Override
    public void onClick(View view) {
        currentClickTime = SystemClock.uptimeMillis();
        // A late click restarts the count at 1, and the next click is timed from it.
        if (currentClickTime - lastClickTime > CLICK_INTERVAL_TIME && lastClickTime != 0){
            clickNum = 1;
            lastClickTime = currentClickTime;
            return;
        }
        lastClickTime = currentClickTime;
        clickNum++;
        // For example, 20 quick taps fire on the 20th. The count and timer then reset to zero, so
        // the next tap counts as the first even after a long pause.
        if (clickNum == CLICK_NUM){
            clickNum = 0;
            lastClickTime = 0;
            OnMoreClick(view);
        }

    }

    public abstract void OnMoreClick(View view);


}
