package com.cyroza.im.chat.forward.bean;

/**
 * A row of the "choose a group" forward list: a group target with its names and member count.
 */
public class FwdGChatItemBean extends MultiFwdBean {
    private String groupName;
    private String groupChatName;
    private int memberNum;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }
}
