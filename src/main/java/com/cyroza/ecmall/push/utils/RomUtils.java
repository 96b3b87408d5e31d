package com.cyroza.ecmall.push.utils;

import android.os.Build;

import java.util.Locale;

/** Which phone maker's system runs, from the build's manufacturer and brand. */
public class RomUtils {

    private static boolean maker(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiuiRom() {
        return maker("xiaomi", "redmi");
    }

    public static boolean isHuaweiRom() {
        return maker("huawei", "honor");
    }

    public static boolean isFlymeRom() {
        return maker("meizu");
    }

    public static boolean isoppoRom() {
        return maker("oppo", "realme", "oneplus");
    }

    public static boolean isvivoRom() {
        return maker("vivo");
    }
}
