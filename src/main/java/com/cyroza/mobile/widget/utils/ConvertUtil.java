package com.cyroza.mobile.widget.utils;

import android.content.Context;

/** Unit conversion for the widgets. */
public class ConvertUtil {

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
