package com.cyroza.mcp.share.utils;

import android.util.Log;

/**
 * Log of the share screens; debug lines only while {@link #LOG_DEBUG} is on.
 */
public class ShareLog {
    public static boolean LOG_DEBUG = false;

    public static void d(String tag, String msg) {
        if (LOG_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
