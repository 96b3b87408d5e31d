package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;

/** dp to px for the title bar templates. */
class ScreenUtils {

    static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
