package com.cyroza.ecmall.core.widget.utils;

import android.content.Context;

public class ScreenAttributeUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
