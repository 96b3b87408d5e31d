package com.cyroza.im.common.http.im.model;

/**
 * The envelope of the IM HTTP answers: code 0 is success, message tells why not, data is the answer.
 */
public class BaseData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
