package com.cyroza.im.user.bean;

/**
 * The user service's answer: an error message (empty on success) and the data.
 */
public class UserInfoResponse {
    private String message;
    private UserInfoEntity data;

    public String getMessage() {
        return message;
    }

    public UserInfoEntity getData() {
        return data;
    }
}
