package com.cyroza.ecmall.core.util.common;

import com.cyroza.mobile.frame.gutils.StringUtils;

public class StringUtil {

    /** True for a server flag that says yes ("Y", "yes", "true", "1"). */
    public static boolean isTrue(String flag) {
        return StringUtils.isYes(flag);
    }
}
