package com.cyroza.im.common.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Between times in milliseconds, Dates and their text.
 */
public class DateTransformUtils {

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /** The date in the SimpleDateFormat pattern, in the device's time zone. */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
