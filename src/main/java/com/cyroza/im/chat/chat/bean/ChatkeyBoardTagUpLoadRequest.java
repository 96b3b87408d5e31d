package com.cyroza.im.chat.chat.bean;

/**
 * Saves a quick-reply tag chosen in a group.
 */
public class ChatkeyBoardTagUpLoadRequest {
    public String groupId;
    public int tagId;
}
