package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A voice or video call record row.
 */
public class VideoChatViewBean extends BaseViewBean {
    private String content;
    private String avStatus;
    private String channelId;
    private String csType;

    public VideoChatViewBean() {
    }

    public VideoChatViewBean(XMessage message) {
        super(message);
        this.content = message.getMsgBody();
    }

    public String getContent() {
        return content;
    }

    public String getAvStatus() {
        return avStatus;
    }

    public void setAvStatus(String avStatus) {
        this.avStatus = avStatus;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCsType() {
        return csType;
    }

    public void setCsType(String csType) {
        this.csType = csType;
    }

}
