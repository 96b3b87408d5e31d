package com.cyroza.im.chat.event;

/**
 * Posted when a received voice message was played (it is marked read).
 */
public class ChatVoiceReceivedEvent {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
