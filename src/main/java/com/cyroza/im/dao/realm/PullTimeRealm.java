package com.cyroza.im.dao.realm;

import io.realm.RealmObject;

public class PullTimeRealm extends RealmObject {

    private String userId;
    private String type;
    private Long lastPullTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(Long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }
}
