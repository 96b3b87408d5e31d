package com.cyroza.ecmall.cutout.core.pie;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.cyroza.ecmall.cutout.core.CutoutScreen;

import java.util.ArrayList;
import java.util.List;

/** The platform's cutout API (Android P and later): the cutout rectangles of the window's insets. */
@TargetApi(Build.VERSION_CODES.P)
public class AndroidPCutoutScreen implements CutoutScreen {

    @Override
    public void setupWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }

    /** Answered through {@link #getCutoutSize}, once the window's insets are known. */
    @Override
    public boolean hasCutout(Activity activity) {
        return true;
    }

    @Override
    public void getCutoutSize(Activity activity, final CutoutSizeCallback callback) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                List<Rect> rects = new ArrayList<>();
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null) {
                    rects.addAll(cutout.getBoundingRects());
                }
                callback.onResult(rects);
            }
        });
    }
}
