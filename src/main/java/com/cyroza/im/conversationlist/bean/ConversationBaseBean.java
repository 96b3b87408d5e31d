package com.cyroza.im.conversationlist.bean;

/**
 * One row of the conversation list; itemType says which kind of row (101 the header, 106 the
 * empty-list row, others a conversation).
 */
public class ConversationBaseBean {
    public int itemType;
}
