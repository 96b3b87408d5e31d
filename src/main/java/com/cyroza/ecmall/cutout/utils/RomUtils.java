package com.cyroza.ecmall.cutout.utils;

import android.os.Build;

import java.util.Locale;

/** The phone maker, from the build's manufacturer. */
public class RomUtils {

    private static boolean is(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.US).contains(name);
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }
}
