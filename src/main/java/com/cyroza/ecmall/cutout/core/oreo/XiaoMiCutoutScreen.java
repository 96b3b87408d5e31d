package com.cyroza.ecmall.cutout.core.oreo;

import android.app.Activity;
import android.content.res.Resources;

/** Xiaomi's notch: the "ro.miui.notch" system property and the notch_width/notch_height dimens. */
public class XiaoMiCutoutScreen extends VendorCutoutScreen {

    @Override
    int[] notchSize(Activity activity) {
        Object notch = invokeStatic("android.os.SystemProperties", "getInt", new Class<?>[]{String.class, int.class},
                "ro.miui.notch", 0);
        if (!Integer.valueOf(1).equals(notch)) {
            return null;
        }
        Resources res = activity.getResources();
        int w = res.getIdentifier("notch_width", "dimen", "android");
        int h = res.getIdentifier("notch_height", "dimen", "android");
        if (w <= 0 || h <= 0) {
            return null;
        }
        return new int[]{res.getDimensionPixelSize(w), res.getDimensionPixelSize(h)};
    }
}
