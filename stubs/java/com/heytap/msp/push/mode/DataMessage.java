package com.heytap.msp.push.mode;

/** Stand-in for the HeyTap push SDK's pass-through message (see com.heytap.msp.push.HeytapPushManager). */
public class DataMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
