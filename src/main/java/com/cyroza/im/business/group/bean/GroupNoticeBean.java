package com.cyroza.im.business.group.bean;

/**
 * A group's notice as the platform returns it.
 */
public class GroupNoticeBean {
    private String noticeContent;
    private String avatar;
    private String nickname;
    private long updateTime;

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
