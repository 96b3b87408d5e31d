package com.cyroza.im.customerservice.db.bean;

import io.realm.RealmObject;

/**
 * A buyer or agent of a customer-service chat; id is groupId#uid.
 */
public class CustomerServiceUserInfoDb extends RealmObject {
    private String id;
    private String groupId;
    private String uid;
    private String avatar;
    private String userName;
    private String storeid;
    private String staffid;
    private String guideDetailUrl;
    private String viplabel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStaffid() {
        return staffid;
    }

    public void setStaffid(String staffid) {
        this.staffid = staffid;
    }

    public String getGuideDetailUrl() {
        return guideDetailUrl;
    }

    public void setGuideDetailUrl(String guideDetailUrl) {
        this.guideDetailUrl = guideDetailUrl;
    }

    public String getViplabel() {
        return viplabel;
    }

    public void setViplabel(String viplabel) {
        this.viplabel = viplabel;
    }
}
