package com.cyroza.im.chat.chat.bean;

/**
 * Asks the quick-reply tags of a group.
 */
public class ChatkeyBoardTagRequest {
    public String groupId;
}
