package com.cyroza.im.chat.chat.bean;

/**
 * The reply to the video-guide staff status request (/open/getstaffstatus).
 */
public class ChatVideoGuideStatusResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
