package com.cyroza.im.business.collection.http.bean;

/**
 * Reply of the collection service: code 200 is success.
 */
public class ContentCollectBaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
