package com.cyroza.im.business.group.bean;

/**
 * A user shown on the face-to-face group screen; isStart marks the one who started it.
 */
public class GroupFaceBean {
    public String id;
    public String nickName;
    public String faceUrl;
    public boolean isStart;
}
