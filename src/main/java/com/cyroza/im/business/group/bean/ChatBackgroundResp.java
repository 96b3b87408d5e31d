package com.cyroza.im.business.group.bean;

import java.util.List;

public class ChatBackgroundResp {
    public List<ChatBackgroundPicture> groupBackgroudPics;
}
