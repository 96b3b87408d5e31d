package com.cyroza.im.model.inner.http;

import java.util.List;

/**
 * The group ids of one conversation type (request and answer of the group-type calls).
 */
public class ResponseGetGroupChatTypeBean {
    private Integer groupChatType;
    private List<String> groupIds;

    public Integer getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(Integer groupChatType) {
        this.groupChatType = groupChatType;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
