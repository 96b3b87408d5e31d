package com.cyroza.ecmall.cutout.core.oreo;

import android.app.Activity;

/** Oppo's notch: a 324 x 80 px notch when the system has the heteromorphism screen feature. */
public class OppoCutoutScreen extends VendorCutoutScreen {

    @Override
    int[] notchSize(Activity activity) {
        boolean has = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        return has ? new int[]{324, 80} : null;
    }
}
