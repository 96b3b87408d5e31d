/*
 * Serializable bean holding the parameters of a meeting or call request, such as room, group, call
 * type, caller, callees and the current user. MeetingApi uses it as the request body for most of
 * its endpoints, so one instance can be filled with only the fields a given call needs.
 */
package com.cyroza.rtc.api.bean;

import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;

import java.io.Serializable;
import java.util.List;

public class MeetingParams implements Serializable {
    /**
     * Strings start empty, numbers at zero and object fields at null, so any field a caller never
     * sets keeps these values.
     */
    private int extraType = 0;
    private String groupId = "";
    private int roomId = 0;
    private String userSig = "";
    /**
     * userId is a long while roomId and clientId are ints.
     */
    private long userId = 0;
    private int userType = 0;
    private int callType = 0;
    private int groupType = 0;

    private int clientId = 0;

    private GMVideoUserInfo caller = null;
    private List<GMVideoUserInfo> calleds = null;
    private GMVideoUserInfo user = null;
    private GMData data = null;

    public int getCallType() {
        return callType;
    }

    public List<GMVideoUserInfo> getCalleds() {
        return calleds;
    }

    public GMVideoUserInfo getCaller() {
        return caller;
    }

    public int getClientId() {
        return clientId;
    }

    public GMData getData() {
        return data;
    }

    public int getExtraType() {
        return extraType;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getRoomId() {
        return roomId;
    }

    public GMVideoUserInfo getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public int getUserType() {
        return userType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up
     * here.
     */
    public void setCalleds(List<GMVideoUserInfo> calleds) {
        this.calleds = calleds;
    }

    public void setCaller(GMVideoUserInfo caller) {
        this.caller = caller;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setData(GMData data) {
        this.data = data;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUser(GMVideoUserInfo user) {
        this.user = user;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // The label for callType reads pageCallType, and clientId and data are not included in
        // this text.
        String content = "extraType:" + extraType +
                "\ngroupId:" + groupId +
                "\nroomId:" + roomId +
                "\nuserSig:" + userSig +
                "\nuserId:" + userId +
                "\npageCallType:" + callType +
                "\ngroupType:" + groupType +
                "\ncaller:" + caller +
                "\ncalleds:" + calleds +
                "\nuser:" + user;
        return content;
    }
}
