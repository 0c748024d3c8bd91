/*
 * Integer codes shared across the SDK bridge: lifecycle states and SDK identifiers.
 */
package com.jalroto.util;

public class UAConstants {

    /**
     * Lifecycle codes that YIJIESDKManager.lifeCycle switches on.
     */
    public static final int onStart = 1;
    public static final int onResume = 2;
    public static final int onPause = 3;
    public static final int onStop = 4;
    public static final int onDestroy = 5;
    public static final int onRestart = 6;

    public static final int U8_SDK = 1;
    public static final int EJ_SDK = 2;
    public static final int HUYUG_SDK = 3;
    public static final int XIAOMI_SDK = 11;
}
