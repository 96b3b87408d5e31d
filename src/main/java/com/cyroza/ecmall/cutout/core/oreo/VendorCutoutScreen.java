package com.cyroza.ecmall.cutout.core.oreo;

import android.app.Activity;
import android.graphics.Rect;

import com.cyroza.ecmall.cutout.core.CutoutScreen;
import com.cyroza.ecmall.cutout.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/** A phone maker's cutout before Android P: a centred notch of the maker's size at the top of the screen. */
abstract class VendorCutoutScreen implements CutoutScreen {

    /** The notch's width and height in pixels, or null when the phone has none. */
    abstract int[] notchSize(Activity activity);

    @Override
    public void setupWindow(Activity activity) {
    }

    @Override
    public boolean hasCutout(Activity activity) {
        return notchSize(activity) != null;
    }

    @Override
    public void getCutoutSize(Activity activity, CutoutSizeCallback callback) {
        List<Rect> rects = new ArrayList<>();
        int[] size = notchSize(activity);
        if (size != null) {
            int screenWidth = ScreenUtil.getScreenWidth(activity);
            int left = (screenWidth - size[0]) / 2;
            rects.add(new Rect(left, 0, left + size[0], size[1]));
        }
        callback.onResult(rects);
    }

    static Object invokeStatic(String className, String method, Class<?>[] types, Object... args) {
        try {
            return Class.forName(className).getMethod(method, types).invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }
}
