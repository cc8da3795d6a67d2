/*
 * Holds mutable process-wide flags and a string as shared static fields.
 */
package com.base;

public class GlobalConfig {

    public static boolean mbFullScene = true;

    public static String UnityEncode = "";

    public static boolean sensorCallGame = false;
}
