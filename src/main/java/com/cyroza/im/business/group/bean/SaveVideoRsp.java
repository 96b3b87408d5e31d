package com.cyroza.im.business.group.bean;

public class SaveVideoRsp {
    public String status;
    public String msg;
    public String consultId;
}
