package com.cyroza.im.conversationlist.api.bean;

/**
 * Asks the title bar entries for a user of a channel.
 */
public class UserTypeInfo {
    private long userId;
    private String channelType;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
