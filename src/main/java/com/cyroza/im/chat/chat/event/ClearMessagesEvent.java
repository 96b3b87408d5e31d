package com.cyroza.im.chat.chat.event;

/**
 * Posted when the messages of a conversation were cleared.
 */
public class ClearMessagesEvent {
    private final String groupId;

    public ClearMessagesEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
