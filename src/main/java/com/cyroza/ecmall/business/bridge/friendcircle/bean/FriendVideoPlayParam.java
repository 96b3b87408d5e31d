package com.cyroza.ecmall.business.bridge.friendcircle.bean;

import java.io.Serializable;

/** A video to play: its URL, cover picture, owner, the dynamic it belongs to and its length (-1: none). */
public class FriendVideoPlayParam implements Serializable {
    public long dynamicId = -1;
    public long length = -1;
    public boolean isSilentMode;
    public boolean hasLongClick;
    public String url;
    public String coverImage;
    public String userId;
}
