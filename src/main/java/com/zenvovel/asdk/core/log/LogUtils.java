/*
 * Writes messages to the Android log under one fixed tag at debug, info or error level.
 */
package com.zenvovel.asdk.core.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ASDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * The new Throwable makes the log carry the caller's stack trace along with the message.
     */
    public static void printE(String msg) {
        Log.e(TAG, String.valueOf(msg), new Throwable());
    }
}
