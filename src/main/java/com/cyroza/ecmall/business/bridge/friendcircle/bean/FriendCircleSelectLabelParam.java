package com.cyroza.ecmall.business.bridge.friendcircle.bean;

import java.io.Serializable;

/** What the select-friends screen hands back to the friend circle: which page asked and the label made. */
public class FriendCircleSelectLabelParam implements Serializable {
    public int selectPageType;
    public FriendCircleLabelBean friendCircleLabelBena;
}
