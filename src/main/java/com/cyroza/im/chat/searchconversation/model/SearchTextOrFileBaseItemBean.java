package com.cyroza.im.chat.searchconversation.model;

import com.cyroza.im.model.entity.XMessage;

/**
 * A message found by the in-conversation search: the message, its sender and time, and the
 * keyword to highlight.
 */
public abstract class SearchTextOrFileBaseItemBean {
    protected final XMessage xMessage;
    private String searchKeyword;
    private String username;

    protected SearchTextOrFileBaseItemBean(XMessage xMessage) {
        this.xMessage = xMessage;
    }

    public XMessage getxMessage() {
        return xMessage;
    }

    public String getMsgId() {
        return xMessage.getMsgId();
    }

    public String getGroupId() {
        return xMessage.getGroupId();
    }

    public long getUserId() {
        return xMessage.getSenderId();
    }

    public long getTime() {
        return xMessage.getSendTime();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
