package cn.com.cyroza.meixin.utils;

import android.content.Context;

public class DensityUtils {

    public static int dipTopx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
