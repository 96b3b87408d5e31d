package com.cyroza.im.dao.realm;

import io.realm.RealmObject;

public class FriendInfoRealm extends RealmObject {

    private String userId;
    private String remark;
    private boolean isFriend;
    private int amFriend;
    private String firstLetter;
    private String serviceLevelDsc;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public int getAmFriend() {
        return amFriend;
    }

    public void setAmFriend(int amFriend) {
        this.amFriend = amFriend;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getServiceLevelDsc() {
        return serviceLevelDsc;
    }

    public void setServiceLevelDsc(String serviceLevelDsc) {
        this.serviceLevelDsc = serviceLevelDsc;
    }
}
