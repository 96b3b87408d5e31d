package com.cyroza.im.conversationlist.bean;

import java.util.List;

/**
 * A group notice message's body (JSON): what happened (reminderType), who did it (actionUser) to
 * whom (users), and the group details the notice carries.
 */
public class GroupNoticeBean {
    private int reminderType;
    public ActionUser actionUser;
    public List<ActionUser> users;
    public String groupName;
    public String groupIcon;
    public int groupInviteType;
    public int groupMemberType;
    public String number;
    public int inviteCount;
    public boolean isConfirmed;
    public String inviterId;
    public long createTime;

    public int getReminderType() {
        return reminderType;
    }

    /** A user a notice names. */
    public static class ActionUser {
        public String userId;
        public String userName;
        /** The member's new group nickname (nickname-change notices). */
        public String groupNickname;
    }
}
