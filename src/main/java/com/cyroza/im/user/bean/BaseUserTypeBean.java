package com.cyroza.im.user.bean;

/**
 * A user to add as a friend in a batch friend request: the user id and the user's type.
 */
public class BaseUserTypeBean {
    private long userId;
    private int userType;

    public BaseUserTypeBean(long userId, int userType) {
        this.userId = userId;
        this.userType = userType;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }
}
