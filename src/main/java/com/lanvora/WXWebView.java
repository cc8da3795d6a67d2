package com.lanvora;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose corners are clipped to a radius.
 */
public class WXWebView extends WebView {

    private float radius;
    private final Path clipPath = new Path();

    public WXWebView(Context context) {
        super(context);
    }

    public WXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Radius in pixels of the rounded corners; 0 draws square corners.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // The clip follows the scrolled viewport, so the corners stay on screen.
            clipPath.reset();
            clipPath.addRoundRect(new RectF(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight()),
                    radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
