package com.cyroza.ecmall.cutout.core.oreo;

import android.app.Activity;

/** Huawei's notch, from its HwNotchSizeUtil. */
public class HuaWeiCutoutScreen extends VendorCutoutScreen {

    private static final String UTIL = "com.huawei.android.util.HwNotchSizeUtil";

    @Override
    int[] notchSize(Activity activity) {
        Object has = invokeStatic(UTIL, "hasNotchInScreen", new Class<?>[0]);
        if (!Boolean.TRUE.equals(has)) {
            return null;
        }
        Object size = invokeStatic(UTIL, "getNotchSize", new Class<?>[0]);
        return size instanceof int[] && ((int[]) size).length == 2 ? (int[]) size : null;
    }
}
