package com.meizu.cloud.pushsdk.handler;

/** Stand-in for the Meizu push SDK's notification message (see com.meizu.cloud.pushsdk.PushManager). */
public class MzPushMessage {

    private String title;
    private String content;
    private String selfDefineContentString;
    private int notifyId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public void setSelfDefineContentString(String selfDefineContentString) {
        this.selfDefineContentString = selfDefineContentString;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
