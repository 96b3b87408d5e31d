package com.cyroza.im.chat.chat.bean;

/**
 * The reply to saving a group's quick-reply tag (staffmobile/profile/guide/saveGroupTag).
 */
public class ChatKeyBoardTagsUpLoadResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
