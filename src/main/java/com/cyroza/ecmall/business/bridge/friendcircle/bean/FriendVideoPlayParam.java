package com.cyroza.ecmall.business.bridge.friendcircle.bean;

import java.io.Serializable;

/** A video to play: its URL, cover picture and owner. */
public class FriendVideoPlayParam implements Serializable {
    public String url;
    public String coverImage;
    public String userId;
}
