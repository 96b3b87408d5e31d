/*
 * Compares the running SDK level with minSdk, a public mutable threshold that starts at Honeycomb
 * and that callers may reassign.
 */
package cn.cyroza.staff.share.helper;

import android.os.Build;

/**
 * Build info 工具类.
 */
public class BuildHelper {
    /** 所需的SDK最低版本. */
    public static int minSdk = Build.VERSION_CODES.HONEYCOMB;

    public static boolean isAtLeastMinSdk() {
        return getSdkInt() >= minSdk;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

}
