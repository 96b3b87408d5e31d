package com.cyroza.im.business.group.bean;

import java.util.List;

public class CreateGroupRepBody {
    public String groupId;
    public String groupOwnerId;
    public List<GroupMember> groupMembers;
}
