package com.cyroza.ecmall.push.utils;

import android.util.Log;

/** Push log; debug, info and warning lines only when debugging is on. */
public class Logger {

    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** A throwable that should not happen. */
    public static void wtf(Throwable t) {
        Log.e("Logger", "unexpected", t);
    }
}
