package com.cyroza.rtc.model;

import java.io.Serializable;

/**
 * What the one-to-one call screen starts with: roleType 1 is called, 2 calls; the room, and the other user.
 */
public class SingleParam implements Serializable {
    private int roleType;
    private int callType;
    private String groupID;
    private int groupType;
    private int roomId;
    private String userSig;
    private GMVideoUserInfo thatUserInfo;

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public GMVideoUserInfo getThatUserInfo() {
        return thatUserInfo;
    }

    public void setThatUserInfo(GMVideoUserInfo thatUserInfo) {
        this.thatUserInfo = thatUserInfo;
    }
}
