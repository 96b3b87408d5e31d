package com.cyroza.pop.popcomlib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern MOBILE = Pattern.compile("1[3-9][0-9]{9}");
    private static final Pattern PASSWORD = Pattern.compile("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z\\p{Punct}]{6,20}");

    /**
     * 全部是数字
     */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && NUMERIC.matcher(str).matches();
    }

    /**
     * 关键字搜索：非空且不是纯数字（纯数字按编号搜索）
     */
    public static boolean isKeyword(String str) {
        return !TextUtils.isEmpty(str) && !isNumeric(str);
    }

    /**
     * 11位手机号
     */
    public static boolean isMobileNumber(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * 6到20位，同时含字母和数字
     */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }
}
