/*
 * Formats a number of seconds as a zero-padded hours:minutes:seconds string with hours capped at
 * 99, and holds shared date patterns for hour-minute, month-day-time and plain date text.
 */
package com.cyroza.ecmall.core.widget.utils;

import java.text.SimpleDateFormat;

/**
 * 时间格式化工具类
 */
public class TimeFormatUtils {

    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat monthDayHourMinuteFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 格式化xxxx秒为xx:xx:xx
     */
    public static String formatDuration(long second) {
        String time;
        if (second <= 0) {
            time = "00:00:00";
        } else {
            long h;
            long m;
            long s = 0l;
            // Below 3600 seconds the hours stay zero: for example 59 gives 00:00:59 and 125 gives
            // 00:02:05.
            if (second / 60 < 60) {
                m = second / 60;
                s = second % 60;
                h = 0;
                time = padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
            } else {
                // Example: 3725 gives h=1, m=125/60=2 and s=3725-3600-120=5, so the result is
                // 01:02:05; 360000 seconds (100 hours) shows 99 as the hour part.
                h = second / 3600;
                m = ((second % 3600) / 60);
                s = second - h * 3600 - m * 60;
                // 小时最多显示99
                time = padTwoDigits(h > 99 ? 99 : h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
            }
        }
        return time;
    }

    private static String padTwoDigits(long n) {
        // Only 0 to 9 get a leading zero; larger values keep all their digits.
        if (n >= 0 && n < 10) {
            return "0" + Long.toString(n);
        }
        return Long.toString(n);
    }

}
