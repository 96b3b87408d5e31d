package com.cyroza.mobile.core.http;

/** The envelope of the mall servers' answers: isSuccess ("Y"), failure code and reason. */
public class MResponseV2 {
    public String isSuccess;
    public String failCode;
    public String failReason;

    public boolean isSuccess() {
        return "Y".equals(isSuccess);
    }
}
