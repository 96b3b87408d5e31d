package com.cyroza.im.model.inner.notice;

/**
 * Details of a group-setting notice: optType 1 top time, 2 shield; extra holds the new value as JSON.
 */
public class XEditGroupNotice {
    private String groupId;
    private long groupType;
    private int groupChatTyp;
    private int optType;
    private String extra;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getGroupType() {
        return groupType;
    }

    public void setGroupType(long groupType) {
        this.groupType = groupType;
    }

    public int getGroupChatTyp() {
        return groupChatTyp;
    }

    public void setGroupChatTyp(int groupChatTyp) {
        this.groupChatTyp = groupChatTyp;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
