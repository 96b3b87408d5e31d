package com.cyroza.im.business.group.bean;

import java.util.List;

public class GroupInfoListReq extends IMBaseParams {
    public List<String> groupIds;
}
