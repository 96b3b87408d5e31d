package com.cyroza.mobile.frame.gscan.result.event;

import com.google.zxing.Result;

/** A scanned code, posted on the EventBus for whoever asked for the scan. */
public class DecodeEvent {

    private final Result result;

    public DecodeEvent(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /** The text the code holds, or null. */
    public String getResultText() {
        return result == null ? null : result.getText();
    }
}
