package com.cyroza.ecmall.cutout.core.not;

import android.app.Activity;

import com.cyroza.ecmall.cutout.core.CutoutScreen;

import java.util.ArrayList;

/** A screen without cutout. */
public class NotCutoutScreen implements CutoutScreen {

    @Override
    public void setupWindow(Activity activity) {
    }

    @Override
    public boolean hasCutout(Activity activity) {
        return false;
    }

    @Override
    public void getCutoutSize(Activity activity, CutoutSizeCallback callback) {
        callback.onResult(new ArrayList<android.graphics.Rect>());
    }
}
