package com.vivo.push.model;

/** Stand-in for the vivo push SDK's notification message (see com.vivo.push.PushClient). */
public class UPSNotificationMessage {

    private long msgId;
    private String skipContent;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }
}
