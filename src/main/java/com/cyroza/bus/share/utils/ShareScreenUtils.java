package com.cyroza.bus.share.utils;

import android.content.Context;

import cn.cyroza.staff.share.utils.ScreenUtils;

public class ShareScreenUtils {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Which app the share screen runs in (its label): the screens pick their titles and colours by
     * it.
     */
    public static String getScreenType(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
