package com.cyroza.im.business.group.bean;

/**
 * The greeting message the platform has a new user receive after login.
 */
public class GreetingResp {
    public int msgType;
    public String groupId;
    public int groupChatType;
    public int groupType;
    public String title;
    public String content;
    public long maxSeqId;
    public long senderId;
    public String senderName;
}
