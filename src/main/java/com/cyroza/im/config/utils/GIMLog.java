/*
 * Writes verbose Android log lines, prefixing each tag so "Chat" becomes "TUIKit-Chat".
 */
package com.cyroza.im.config.utils;

import android.util.Log;

public class GIMLog {
    private static String buildTag(String tag) {
        return "TUIKit-" + tag;
    }

    public static void logVerbose(String tag, String logStr) {
        Log.v(buildTag(tag), logStr);
    }
}
