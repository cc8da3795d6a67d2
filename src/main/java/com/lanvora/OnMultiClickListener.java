/*
 * Abstract click listener that passes a click on to onMultiClick only if at least 1000 ms of
 * wall-clock time have passed since the last click it passed on; dropped clicks do not restart the
 * wait.
 */
package com.lanvora;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    public abstract void onMultiClick(View view);

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(view);
        }
    }
}
