package com.cyroza.ecmall.push.bean;

import java.io.Serializable;

/** Where a push message leads: its id, scheme URL, campaign id, picture and the page it names. */
public class SkipParameters implements Serializable {

    private String messageId;
    private String schemeUrl;
    private String cmpid;
    private String skipType;
    private int badge;
    private String autoClose;
    private String img;
    private String newId;
    private String activeId;
    private String activeType;
    private String device_type;
    private String mcp_type;
    private String mcp_version;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public String getCmpid() {
        return cmpid;
    }

    public void setCmpid(String cmpid) {
        this.cmpid = cmpid;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getAutoClose() {
        return autoClose;
    }

    public void setAutoClose(String autoClose) {
        this.autoClose = autoClose;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNewId() {
        return newId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getMcp_type() {
        return mcp_type;
    }

    public void setMcp_type(String mcp_type) {
        this.mcp_type = mcp_type;
    }

    public String getMcp_version() {
        return mcp_version;
    }

    public void setMcp_version(String mcp_version) {
        this.mcp_version = mcp_version;
    }
}
