package com.cyroza.im.chat.goodnum.data;

/**
 * One row of the official-account ("good number") list: the conversation's state and the account it belongs to.
 */
public class GoodNumItem {
    private GomeNumber gomeNumber;
    private String groupId;
    private int groupType;
    private int groupChatType;
    private String lastMsg;
    private String lastMsgTime;
    private long unReadCount;
    private boolean topItem;
    private long draftTime;
    private long realTime;

    public GomeNumber getGomeNumber() {
        return gomeNumber;
    }

    public void setGomeNumber(GomeNumber gomeNumber) {
        this.gomeNumber = gomeNumber;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isTopItem() {
        return topItem;
    }

    public void setTopItem(boolean topItem) {
        this.topItem = topItem;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    /** The conversation's real show time (set with setRealTime), which orders the list. */
    public long getRealShowTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }
}
