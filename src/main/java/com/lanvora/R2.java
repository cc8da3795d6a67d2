/*
 * Holds as strings the names of one layout and five view ids. Each value equals its constant's
 * name, so renaming a resource means changing both together.
 */
package com.lanvora;

/**
 * Resource names, looked up at runtime through ResourceUtil.
 */
public final class R2 {

    public static final class layout {
        public static final String wx_activity_pay = "wx_activity_pay";
    }

    public static final class id {
        public static final String wx_tv_title = "wx_tv_title";
        public static final String wx_iv_left = "wx_iv_left";
        public static final String wx_iv_right = "wx_iv_right";
        public static final String wx_webView = "wx_webView";
        public static final String wx_progressBar = "wx_progressBar";
    }
}
