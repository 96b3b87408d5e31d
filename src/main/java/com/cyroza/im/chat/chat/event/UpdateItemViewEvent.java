package com.cyroza.im.chat.chat.event;

/**
 * Posted when a message row must be drawn again (its re-edit time ran out).
 */
public class UpdateItemViewEvent {
    public final String messageId;

    public UpdateItemViewEvent(String messageId) {
        this.messageId = messageId;
    }
}
