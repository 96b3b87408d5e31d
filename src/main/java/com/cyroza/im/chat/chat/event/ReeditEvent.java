package com.cyroza.im.chat.chat.event;

/**
 * Posted to put the text of a revoked message back into the chat input.
 */
public class ReeditEvent {
    public final String msgId;
    public final String msgContent;

    public ReeditEvent(String msgId, String msgContent) {
        this.msgId = msgId;
        this.msgContent = msgContent;
    }
}
