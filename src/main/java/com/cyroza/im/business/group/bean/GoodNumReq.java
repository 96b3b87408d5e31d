package com.cyroza.im.business.group.bean;

public class GoodNumReq extends IMBaseParams {
    public String groupId;
}
