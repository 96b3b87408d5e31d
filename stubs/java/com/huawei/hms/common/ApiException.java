package com.huawei.hms.common;

/** Stand-in for the HMS error (see com.huawei.hms.push.HmsMessaging). */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
