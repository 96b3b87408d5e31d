package com.cyroza.pop.popcomlib.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示：毫秒时间戳转为"yyyy-MM-dd HH:mm:ss"，已是日期文本的原样返回
 */
public class DateUtils {

    public static String formatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (!TextUtils.isDigitsOnly(time)) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }
}
