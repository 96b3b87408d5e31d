package com.cyroza.im.business.group.bean;

/**
 * Reply envelope of the IM platform's REST calls: code 0 is success, message explains any other code.
 */
public class IMBaseRep<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
