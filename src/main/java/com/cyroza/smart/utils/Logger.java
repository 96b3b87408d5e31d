package com.cyroza.smart.utils;

import android.util.Log;

/**
 * Log lines of the meeting screens (tag "GMeetingUI").
 */
public class Logger {
    private static final String TAG = "GMeetingUI";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
