package com.cyroza.ecmall.cutout.core;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

/** One way of finding a screen cutout (the platform's, or a phone maker's before Android P). */
public interface CutoutScreen {

    interface CutoutSizeCallback {
        void onResult(List<Rect> cutoutRectList);
    }

    /** Lets the window draw into the cutout area where the system allows it. */
    void setupWindow(Activity activity);

    boolean hasCutout(Activity activity);

    void getCutoutSize(Activity activity, CutoutSizeCallback callback);
}
