/*
 * Sends messages to the Android log at error, info or debug level under one fixed tag.
 */
package com.pridevex.gasstation.common.util;

import android.util.Log;

/**
 * Log wrapper with one tag.
 */
public class LogUtils {
    public static final String TAG = "gasstation";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
