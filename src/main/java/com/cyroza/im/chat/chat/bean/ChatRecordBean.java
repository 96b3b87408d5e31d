package com.cyroza.im.chat.chat.bean;

import com.cyroza.im.model.entity.XMessage;

/**
 * One row of a merged chat record: the message it shows, who sent it and when, and the texts and pictures of its kind of row.
 */
public class ChatRecordBean {
    private RecordType type;
    private XMessage message;
    private String sendName;
    private String userIcon;
    private String msgTime;
    private String textContent;
    private String childViewTitle;
    private String childViewContent;
    private String childViewIcon;
    private String thumbnail;
    private String original;
    private Double latitude;
    private Double longitude;

    public RecordType getType() {
        return type;
    }

    public void setType(RecordType type) {
        this.type = type;
    }

    public XMessage getMessage() {
        return message;
    }

    public void setMessage(XMessage message) {
        this.message = message;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getChildViewTitle() {
        return childViewTitle;
    }

    public void setChildViewTitle(String childViewTitle) {
        this.childViewTitle = childViewTitle;
    }

    public String getChildViewContent() {
        return childViewContent;
    }

    public void setChildViewContent(String childViewContent) {
        this.childViewContent = childViewContent;
    }

    public String getChildViewIcon() {
        return childViewIcon;
    }

    public void setChildViewIcon(String childViewIcon) {
        this.childViewIcon = childViewIcon;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /** The kind of row. */
    public enum RecordType {
        TIME_AXIS, TEXT, IMAGE, VIDEO, FILE, LOCATION, SHARE_CARD, RECORD, CUSTOM_EXPRESSION
    }

}
