package com.cyroza.im.model.inner.notice;

/**
 * Details of a revoke notice: the revoked message.
 */
public class XRevokeNotice {
    private String groupId;
    private int groupChatType;
    private String msgId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
