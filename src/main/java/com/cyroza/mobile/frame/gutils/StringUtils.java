package com.cyroza.mobile.frame.gutils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** True for "Y" / "y" / "yes" / "true" / "1". */
    public static boolean isYes(String flag) {
        return flag != null && ("Y".equalsIgnoreCase(flag) || "yes".equalsIgnoreCase(flag)
                || "true".equalsIgnoreCase(flag) || "1".equals(flag));
    }

    /** The string trimmed, or "" for null. */
    public static String format(String s) {
        return s == null ? "" : s.trim();
    }
}
