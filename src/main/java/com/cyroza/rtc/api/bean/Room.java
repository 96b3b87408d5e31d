/*
 * Serializable bean describing one room record, with its id, app id, group, call type, caller and
 * creation and destruction times. It only stores values through plain getters and setters and has
 * no logic of its own.
 */
package com.cyroza.rtc.api.bean;

import java.io.Serializable;

public class Room implements Serializable{
    /**
     * No field has an initializer, so an unset groupId is null rather than empty, and the numbers
     * start at zero.
     */
    private int id;
    private int appId;
    private String groupId;
    private int groupType;
    private int callType;
    /**
     * callerId is a long while id and appId are ints.
     */
    private long callerId;
    private long destroyTime;
    private long createTime;

    public int getAppId() {
        return appId;
    }

    public int getCallType() {
        return callType;
    }

    public long getCallerId() {
        return callerId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDestroyTime() {
        return destroyTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getId() {
        return id;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCallerId(long callerId) {
        this.callerId = callerId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDestroyTime(long destroyTime) {
        this.destroyTime = destroyTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setId(int id) {
        this.id = id;
    }
}
