package com.cyroza.mobile.frame.gscan;

import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;

/** The app's settings of the scan screen: who hears results, and who draws the title and function areas. */
public class ZxingConfiguration {

    private static final ZxingConfiguration CONFIG = new ZxingConfiguration();

    private DecodeCallback resultCallback;
    private OnCapturePreviewShow onCapturePreviewShow;

    public static ZxingConfiguration getConfig() {
        return CONFIG;
    }

    public DecodeCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(DecodeCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public OnCapturePreviewShow getOnCapturePreviewShow() {
        return onCapturePreviewShow;
    }

    public void setOnCapturePreviewShow(OnCapturePreviewShow onCapturePreviewShow) {
        this.onCapturePreviewShow = onCapturePreviewShow;
    }
}
