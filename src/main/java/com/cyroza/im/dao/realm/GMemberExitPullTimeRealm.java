/*
 * Realm-persisted record pairing a group id with a last pull time, exposed through plain getters
 * and setters; both fields are nullable object types.
 */
package com.cyroza.im.dao.realm;

import io.realm.RealmObject;

/**
 * 拉取群成员增量的时间记录
 *
 */

public class GMemberExitPullTimeRealm extends RealmObject {
    private String groupId;
    private Long lastPullTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(Long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }
}
