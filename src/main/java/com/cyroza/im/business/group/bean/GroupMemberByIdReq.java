package com.cyroza.im.business.group.bean;

public class GroupMemberByIdReq extends IMBaseParams {
    public String groupId;
    public String userId;
}
