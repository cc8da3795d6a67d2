/*
 * Holds resource names as strings rather than numeric ids, for views, drawables and layouts.
 * Callers resolve them at run time through ResourceUtil, so each string must match a resource name
 * in the calling context's package.
 */
package com.download;

import android.content.Context;
import android.view.View;

public class ResId {


    /**
     * Resolves a view by resource name under mainView, the same lookup GameUpdateActivity
     * performs, but with an explicit context.
     */
    private <T extends View> T getViewById(Context context, View mainView, String id) {
        return mainView.findViewById(ResourceUtil.getId(context, id));
    }


    public static class Id {
        public static final String jhyy_video = "jhyy_video";
        public static final String game_jz_video = "game_jz_video";
        public static final String game_sun_icon = "game_sun_icon";
        /**
         * The constant's name and the resource name differ; the drawable looked up is
         * jhyy_game_app_icon.
         */
        public static final String game_app_icon = "jhyy_game_app_icon";
        public static final String game_title = "game_title";
        public static final String game_tv_speed = "game_tv_speed";
        public static final String game_tv_progress = "game_tv_progress";
        public static final String game_progressBar = "game_progressBar";
        public static final String game_btn_install = "game_btn_install";
        public static final String game_btn_retry = "game_btn_retry";
        public static final String game_ll_main = "game_ll_main";
    }

    public static class Layout {
        /**
         * Package-private, so only code in com.download can read these layout names.
         */
        static final String game_dialog_update = "game_dialog_update";
        static final String game_res_update_activity = "game_res_update_activity";
    }

}
