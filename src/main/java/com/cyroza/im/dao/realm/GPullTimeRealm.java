package com.cyroza.im.dao.realm;

import io.realm.RealmObject;

public class GPullTimeRealm extends RealmObject {

    private String uuid;
    private Long lastPullTime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(Long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }
}
