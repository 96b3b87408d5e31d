package com.cyroza.mobile.frame.gscan.result;

import com.google.zxing.Result;

/** The outcome of one decode: the text read (null on failure), a message, and ZXing's result. */
public class DecodeResult {

    private final String resultMessage;
    private final String errorMessage;
    private final Result result;

    public DecodeResult(String resultMessage, String errorMessage, Result result) {
        this.resultMessage = resultMessage;
        this.errorMessage = errorMessage;
        this.result = result;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Result getResult() {
        return result;
    }

    public boolean isSuccess() {
        return resultMessage != null;
    }
}
