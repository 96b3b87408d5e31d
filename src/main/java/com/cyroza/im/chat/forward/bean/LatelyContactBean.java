package com.cyroza.im.chat.forward.bean;

import com.cyroza.im.model.entity.Conversation;

/**
 * A recent conversation offered as a forward target; the row fills in the name, icon and user id
 * once it has looked them up.
 */
public class LatelyContactBean {
    private String groupId;
    private int groupType;
    private String groupName;
    private String icon;
    private String userId;
    private boolean select;

    public LatelyContactBean(Conversation conversation) {
        this.groupId = conversation.getGroupId();
        this.groupType = conversation.getGroupType();
        this.groupName = conversation.getGroupName();
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
