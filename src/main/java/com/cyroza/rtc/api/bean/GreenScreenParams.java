package com.cyroza.rtc.api.bean;

/**
 * The body of open/queryvideobg: which kind of background is asked for.
 */
public class GreenScreenParams {
    private String type;

    public GreenScreenParams(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
