package cn.com.cyroza.meixin.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times of messages and files as the chat screens show them. */
public class DateFormat {

    private static final DateFormat INSTANCE = new DateFormat();

    public static DateFormat getInstance() {
        return INSTANCE;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd HH:mm". */
    public String getTimeString(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        Date date = time.getTime();
        if (sameDay(time, now)) {
            return format("HH:mm", date);
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(time, yesterday)) {
            return "昨天 " + format("HH:mm", date);
        }
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** For conversation lists: today "HH:mm", yesterday "昨天", this year "MM-dd", else "yyyy-MM-dd". */
    public String getTimeStringList(long millis) {
        if (millis <= 0) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        Date date = time.getTime();
        if (sameDay(time, now)) {
            return format("HH:mm", date);
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(time, yesterday)) {
            return "昨天";
        }
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format("MM-dd", date);
        }
        return format("yyyy-MM-dd", date);
    }

    /** "yyyy/MM/dd". */
    public String formatDateBrief(long millis) {
        return format("yyyy/MM/dd", new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String getTime(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** "yyyy-MM-dd". */
    public static String getExpireTime(Date date) {
        return format("yyyy-MM-dd", date);
    }
}
