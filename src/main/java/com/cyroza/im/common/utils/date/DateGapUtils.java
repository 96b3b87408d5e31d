package com.cyroza.im.common.utils.date;

import java.util.Calendar;

/**
 * Where a time (milliseconds) lies from now, in the device's time zone.
 */
public class DateGapUtils {

    public static boolean isToday(long millis) {
        return daysBeforeToday(millis) == 0;
    }

    public static boolean isYesterday(long millis) {
        return daysBeforeToday(millis) == 1;
    }

    public static boolean isThisYear(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Whole calendar days from the day of millis to today (negative for a later day). */
    private static long daysBeforeToday(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        startOfDay(day);
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        return Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000d);
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
