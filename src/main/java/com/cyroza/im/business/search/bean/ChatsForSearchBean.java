package com.cyroza.im.business.search.bean;

/**
 * A conversation whose records match a local search: how many match and, when one, which message.
 */
public class ChatsForSearchBean implements java.io.Serializable {
    private String groupId;
    private String groupName;
    private String groupPic;
    private int groupType;
    private String filterStr;
    private long chatsCount;
    private String chatsNum;
    private long msgId;
    private String messageId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getFilterStr() {
        return filterStr;
    }

    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
    }

    public long getChatsCount() {
        return chatsCount;
    }

    public void setChatsCount(long chatsCount) {
        this.chatsCount = chatsCount;
    }

    public String getChatsNum() {
        return chatsNum;
    }

    public void setChatsNum(String chatsNum) {
        this.chatsNum = chatsNum;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
