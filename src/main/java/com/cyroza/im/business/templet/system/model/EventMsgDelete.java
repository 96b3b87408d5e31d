package com.cyroza.im.business.templet.system.model;

/**
 * Asks the system message list to delete the message at a position.
 */
public class EventMsgDelete {
    public int position;
}
