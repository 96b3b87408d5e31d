package com.cyroza.im.user.bean;

/**
 * A user as the user service sends it: id, nickname and avatar.
 */
public class UserEntity {
    private long id;
    private String nickname;
    private String facePicUrl;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }
}
