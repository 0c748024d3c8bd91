/*
 * Sends verbose and info messages straight to android.util.Log under the fixed tag "UALog".
 */
package com.jalroto.util;

import android.util.Log;

/**
 * Logs the bridge's messages under one tag.
 */
public class UALog {
    private static final String TAG = "UALog";

    public static void V(String msg) {
        Log.v(TAG, msg);
    }

    public static void I(String msg) {
        Log.i(TAG, msg);
    }
}
