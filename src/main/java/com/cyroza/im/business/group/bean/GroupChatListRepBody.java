package com.cyroza.im.business.group.bean;

import java.util.List;

/**
 * One page of the groups the user saved to the group list.
 */
public class GroupChatListRepBody {
    public long lastPullTime;
    public boolean hasNextPage;
    public List<GroupInfoBody> collectGroupInfo;
}
