package com.cyroza.im.business.group.bean;

/**
 * Face-to-face group: the number the users typed, where they stand, and the group once made.
 */
public class FaceGroupReq extends IMBaseParams {
    private String groupId;
    private String number;
    private double longitude;
    private double latitude;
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

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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
