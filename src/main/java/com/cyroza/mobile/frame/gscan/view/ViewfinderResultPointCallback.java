package com.cyroza.mobile.frame.gscan.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/** Shows the points the decoder finds on the scan overlay. */
public class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (viewfinderView != null) {
            viewfinderView.addPossibleResultPoint(point);
        }
    }
}
