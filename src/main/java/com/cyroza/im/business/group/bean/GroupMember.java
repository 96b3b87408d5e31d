package com.cyroza.im.business.group.bean;

import java.io.Serializable;

/**
 * One member of a group as the IM platform lists it. isCheck is the invite-approval state on the
 * join-request screen (1 approved, 2 refused).
 */
public class GroupMember implements Serializable {
    private String groupId;
    private String userId;
    private String imUserId;
    private String nickname;
    private String groupNickname;
    private String avatar;
    private String email;
    private String phonenum;
    private int groupIdentity;
    private int userType;
    private long joinTime;
    private int isCheck;
    private UserExtra userExtra;

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public int getGroupIdentity() {
        return groupIdentity;
    }

    public int getUserType() {
        return userType;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public UserExtra getUserExtra() {
        return userExtra;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setGroupIdentity(int groupIdentity) {
        this.groupIdentity = groupIdentity;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }
}
