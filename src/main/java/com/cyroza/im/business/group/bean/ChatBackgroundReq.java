package com.cyroza.im.business.group.bean;

public class ChatBackgroundReq extends IMBaseParams {
}
