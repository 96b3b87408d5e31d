package com.cyroza.im.user.bean;

/**
 * The user service's data of one user: the user and, for an expert account, its expert details.
 */
public class UserInfoEntity {
    private UserEntity user;
    private Object expertInfo;

    public UserEntity getUser() {
        return user;
    }

    public Object getExpertInfo() {
        return expertInfo;
    }
}
