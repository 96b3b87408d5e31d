package com.cyroza.im.business.single.bean;

import com.cyroza.im.business.group.bean.IMBaseParams;

public class UserInfoReq extends IMBaseParams {
    public String groupId;
    public int groupChatType;
}
