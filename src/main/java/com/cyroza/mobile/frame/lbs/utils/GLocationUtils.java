/*
 * Formats a millisecond timestamp with a date pattern, reusing one static SimpleDateFormat across
 * calls.
 */
package com.cyroza.mobile.frame.lbs.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GLocationUtils {

    private static SimpleDateFormat dateFormat;

    /**
     * @param time   毫秒
     * @param format 格式
     */
    public static String formatTime(long time, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // The first call creates the formatter. Later calls switch the pattern on the same object,
        // so the last pattern stays set between calls.
        if (dateFormat == null) {
            try {
                dateFormat = new SimpleDateFormat(format, Locale.CHINA);
            } catch (Throwable e) {
                // 格式无效时 dateFormat 保持为 null，返回 "NULL"
            }
        } else {
            dateFormat.applyPattern(format);
        }
        // If construction failed, returns the text NULL and tries building the formatter again on
        // the next call.
        return dateFormat == null ? "NULL" : dateFormat.format(time);
    }

}
