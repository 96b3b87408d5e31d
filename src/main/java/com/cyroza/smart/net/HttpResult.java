package com.cyroza.smart.net;

/**
 * The answer of the meeting service: success flag, code, message and data.
 */
public class HttpResult<T> {
    private boolean success;
    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
