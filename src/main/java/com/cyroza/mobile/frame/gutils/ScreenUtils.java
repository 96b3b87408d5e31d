package com.cyroza.mobile.frame.gutils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** dp to px. */
    public static int toPx(float dp, Context context) {
        return (int) (dp * getDensity(context) + 0.5f);
    }
}
