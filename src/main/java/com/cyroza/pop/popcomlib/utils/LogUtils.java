package com.cyroza.pop.popcomlib.utils;

import android.util.Log;

/**
 * 日志工具，统一TAG
 */
public class LogUtils {
    private static final String TAG = "pop";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
