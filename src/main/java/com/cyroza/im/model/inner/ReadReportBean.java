package com.cyroza.im.model.inner;

/**
 * A read receipt of one message, reported by its reader.
 */
public class ReadReportBean {
    private String groupId;
    private int groupChatType;
    private String msgId;
    private int msgFuncTag;
    private long readerId;
    private long senderId;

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

    public int getMsgFuncTag() {
        return msgFuncTag;
    }

    public void setMsgFuncTag(int msgFuncTag) {
        this.msgFuncTag = msgFuncTag;
    }

    public long getReaderId() {
        return readerId;
    }

    public void setReaderId(long readerId) {
        this.readerId = readerId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }
}
