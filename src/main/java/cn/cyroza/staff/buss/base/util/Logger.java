/*
 * Wrapper over android.util.Log that writes only in debug builds and drops null or empty messages;
 * each call asks SettingUtils.isDebug, so AppBuss.mApplication must be set before logging.
 */
package cn.cyroza.staff.buss.base.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log
 *
 */

public class Logger {
    public static void logError(String tag, String msg) {
        if (SettingUtils.isDebug()) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
            }
        }
    }

    public static void logDebug(String tag, String msg) {
        if (SettingUtils.isDebug()) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(tag, msg);
            }
        }
    }

    public static void logInfo(String tag, String msg) {
        if (SettingUtils.isDebug()) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
            }
        }
    }
}
