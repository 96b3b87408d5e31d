package com.cyroza.im.business.group.bean;

/**
 * Reply of the IM platform's REST calls that carry no data.
 */
public class NoDataResponse {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
