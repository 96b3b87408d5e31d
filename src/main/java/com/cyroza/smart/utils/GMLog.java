package com.cyroza.smart.utils;

import android.util.Log;

/**
 * The meeting module's log (tag "GMeeting"); debug lines only in debug mode.
 */
public class GMLog {
    private static final String TAG = "GMeeting";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
