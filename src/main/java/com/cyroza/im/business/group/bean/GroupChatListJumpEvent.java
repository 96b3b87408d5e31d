package com.cyroza.im.business.group.bean;

public class GroupChatListJumpEvent {
    public String groupId;
    public String groupNickName;
    public int groupChatType;
}
