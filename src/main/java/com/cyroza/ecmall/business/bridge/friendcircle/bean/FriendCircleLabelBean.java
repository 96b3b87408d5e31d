package com.cyroza.ecmall.business.bridge.friendcircle.bean;

import java.io.Serializable;
import java.util.List;

/** A friend-circle label: the friends it groups. */
public class FriendCircleLabelBean implements Serializable {
    private List<FriendCircleInfoBean> friends;

    public List<FriendCircleInfoBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendCircleInfoBean> friends) {
        this.friends = friends;
    }
}
