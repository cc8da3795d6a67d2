/*
 * Exposes the device model from Build.MODEL as a static call.
 */
package com.draralia.utils;

import android.os.Build;

public class SystemInfoUtil {

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
