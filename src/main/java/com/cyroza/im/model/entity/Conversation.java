package com.cyroza.im.model.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A conversation (single chat, group, subscription or customer-service session) as the list shows it; the
 * subclasses add the sequence numbers of their kind and are stored in their own tables.
 */
public abstract class Conversation implements java.io.Serializable {
    @DatabaseField(id = true)
    private String groupId;
    @DatabaseField
    private String groupName;
    @DatabaseField
    private int groupType;
    @DatabaseField
    private int groupChatType;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private int isQuit;
    @DatabaseField
    private int isShield;
    @DatabaseField
    private int isDel;
    @DatabaseField
    private String msgDraft;
    @DatabaseField
    private long draftTime;
    @DatabaseField
    private long sortOrder;
    @DatabaseField
    private int altYou;
    @DatabaseField
    private String extra;
    @DatabaseField
    private String extra2;
    @DatabaseField
    private int msgFuncTag;
    @DatabaseField
    private String msgProperty;
    @DatabaseField
    private String msgTempletType;
    @DatabaseField
    private String errorMsgCode;
    @DatabaseField
    private long pId;
    @DatabaseField
    private int pullType;
    /** Send time of the last message, kept when that message is gone. */
    @DatabaseField
    private long lastSendTime;
    private XMessage lastMessage;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(int isQuit) {
        this.isQuit = isQuit;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getMsgDraft() {
        return msgDraft;
    }

    public void setMsgDraft(String msgDraft) {
        this.msgDraft = msgDraft;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getAltYou() {
        return altYou;
    }

    public void setAltYou(int altYou) {
        this.altYou = altYou;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public int getMsgFuncTag() {
        return msgFuncTag;
    }

    public void setMsgFuncTag(int msgFuncTag) {
        this.msgFuncTag = msgFuncTag;
    }

    public String getMsgProperty() {
        return msgProperty;
    }

    public void setMsgProperty(String msgProperty) {
        this.msgProperty = msgProperty;
    }

    public String getMsgTempletType() {
        return msgTempletType;
    }

    public void setMsgTempletType(String msgTempletType) {
        this.msgTempletType = msgTempletType;
    }

    public String getErrorMsgCode() {
        return errorMsgCode;
    }

    public void setErrorMsgCode(String errorMsgCode) {
        this.errorMsgCode = errorMsgCode;
    }

    public long getpId() {
        return pId;
    }

    public void setpId(long pId) {
        this.pId = pId;
    }

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public XMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(XMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** The time the list shows and sorts by: the last message's send time, else the one kept. */
    @com.alibaba.fastjson.annotation.JSONField(serialize = false)
    public long getRealShowTime() {
        return lastMessage != null ? lastMessage.getSendTime() : lastSendTime;
    }
}
