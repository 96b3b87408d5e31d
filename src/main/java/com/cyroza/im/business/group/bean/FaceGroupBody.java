package com.cyroza.im.business.group.bean;

/**
 * Reply of the face-to-face group calls: the group made or joined.
 */
public class FaceGroupBody {
    public String groupId;
}
