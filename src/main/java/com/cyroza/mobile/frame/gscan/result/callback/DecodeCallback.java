package com.cyroza.mobile.frame.gscan.result.callback;

import com.cyroza.mobile.frame.gscan.result.DecodeResult;

/** Told when a decode starts and what it found; answering true means the result is consumed. */
public interface DecodeCallback {

    void onDecodeStart();

    boolean onDecodeResult(DecodeResult result);
}
