package com.cyroza.im.chat.event;

/**
 * Posted to scroll the chat to a message (messageId), e.g. from a picture's viewer.
 */
public class ChatToLocationEvent {
    private final String messageId;

    public ChatToLocationEvent(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
