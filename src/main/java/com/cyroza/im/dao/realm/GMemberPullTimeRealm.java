package com.cyroza.im.dao.realm;

import io.realm.RealmObject;

/**
 * 拉取群成员增量的时间记录
 *
 */

public class GMemberPullTimeRealm extends RealmObject {

    private String groupId;
    /**
     * Boxed Long, so it can be null, for example on a newly created object. Unboxing it then
     * throws.
     */
    private Long lastPullTime;

    /**
     * @return The groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId The groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return The lastPullTime
     */
    public Long getLastPullTime() {
        return lastPullTime;
    }

    /**
     * @param lastPullTime The lastPullTime
     */
    public void setLastPullTime(Long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

}
