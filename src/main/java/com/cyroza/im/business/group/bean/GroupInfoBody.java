/*
 * Describes a group as JSON mapped through Gson: its identity, owner, settings, members and
 * current notice.
 */
package com.cyroza.im.business.group.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupInfoBody {
    /**
     * Values for groupChatType.
     */
    public static final int GROUP_CHAT_NORMAL = 0;
    public static final int GROUP_CHAT_CIRCLE = 1;
    public String groupId;
    public String groupName;
    public long ownerId;
    public long createTime;
    public int memberType;
    public int maxUsers;
    public String groupChatName;
    public int groupChatType;  // 0:普通群聊 1:圈子
    public int isValidate; //入群是否需要验证   1-需要验证    2-不需要验证
    public String groupIcon;
    public List<GroupMember> groupMembers;
    public GroupNotice groupNotice;
    public int updateGroupNameByMemberCount; //是否重设过群名称 0-没有重设过 1-重设过
    public long groupNoticeTime; //群公告创建时间
    /**
     * Gson reads and writes this under the JSON key groupMemberTotal instead of the field name.
     */
    @SerializedName(value = "groupMemberTotal")
    public int memberQuantity;  //群成员总数

    /**
     * Notice fields are renamed on the wire: noticeContext, createTime and userId become
     * noticeContent, updateTime and updaterId.
     */
    public static class GroupNotice {
        @SerializedName(value = "noticeContext")
        public String noticeContent;
        public String updaterName;
        public String updaterAvatar;
        @SerializedName(value = "createTime")
        public String updateTime;
        @SerializedName(value = "userId")
        public String updaterId;

    }

    /**
     * Values for isValidate.
     */
    public static final int ADD_GROUP_NEED_AUDITING = 1;//加群需要验证
    public static final int ADD_GROUP_NEED_NO_AUDITING = 2;//加群不需要验证
}
