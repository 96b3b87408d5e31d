package com.cyroza.im.business.group.bean;

import java.util.List;

/**
 * One page of members who joined a group since lastPullTime.
 */
public class AddedMembersBody {
    public long lastPullTime;
    public boolean hasNextPage;
    public List<GroupMember> groupMemberList;
}
