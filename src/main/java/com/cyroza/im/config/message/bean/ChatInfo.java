/*
 * Immutable holder for a chat's group ID, chat type and group chat type. The values are set once
 * in the constructor and stored as given, with no null or range checks.
 */
package com.cyroza.im.config.message.bean;

public class ChatInfo {
    // 群编号
    private String groupID;
    // 聊天对象类型
    private int chatType;
    // 群类型
    private int groupChatType;

    public ChatInfo(String groupID, int chatType, int groupChatType) {
        this.groupID = groupID;
        this.chatType = chatType;
        this.groupChatType = groupChatType;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getChatType() {
        return chatType;
    }

    public int getGroupChatType() {
        return groupChatType;
    }
}
