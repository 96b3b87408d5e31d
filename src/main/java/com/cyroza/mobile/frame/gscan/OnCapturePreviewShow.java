package com.cyroza.mobile.frame.gscan;

import android.view.ViewGroup;

/** Lets the app fill the scan screen's title and function areas itself. */
public interface OnCapturePreviewShow {
    void onCaptureViewShow(ViewGroup titleLayout, ViewGroup functionLayout);
}
