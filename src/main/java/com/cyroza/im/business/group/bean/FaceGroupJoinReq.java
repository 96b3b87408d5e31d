package com.cyroza.im.business.group.bean;

public class FaceGroupJoinReq extends IMBaseParams {
    private String groupId;
    private String number;
    private long traceId;
    private String avatar;
    private String nickname;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
