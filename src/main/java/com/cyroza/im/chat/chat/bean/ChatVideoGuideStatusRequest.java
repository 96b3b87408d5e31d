package com.cyroza.im.chat.chat.bean;

/**
 * Asks the video-guide staff status of a group and its leader.
 */
public class ChatVideoGuideStatusRequest {
    public String groupid;
    public String groupleader;
}
