package com.cyroza.im.business.group.bean;

/**
 * Asks for one page of a group's joined or exited members after lastPullTime.
 */
public class GroupMemberReq extends IMBaseParams {
    private String groupId;
    private long lastPullTime;
    private Long traceId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

    public void setTraceId(Long traceId) {
        this.traceId = traceId;
    }
}
