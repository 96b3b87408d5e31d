package com.cyroza.ecmall.cutout.core.oreo;

import android.app.Activity;

/** Vivo's notch: 100 x 27 dp when its FtFeature reports the notch (0x20). */
public class VivoCutoutScreen extends VendorCutoutScreen {

    @Override
    int[] notchSize(Activity activity) {
        Object has = invokeStatic("android.util.FtFeature", "isFeatureSupport", new Class<?>[]{int.class}, 0x20);
        if (!Boolean.TRUE.equals(has)) {
            return null;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        return new int[]{(int) (100 * density), (int) (27 * density)};
    }
}
