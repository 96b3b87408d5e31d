package com.cyroza.im.business.group.bean;

import java.util.List;

/**
 * One page of members who left a group since lastPullTime.
 */
public class ExitedMembersBody {
    public long lastPullTime;
    public boolean hasNextPage;
    public List<GroupMember> groupQuitMemberList;
}
