package com.cyroza.im.common.bean;

/**
 * Event (EventBus) that the conversation list changed and should be shown again.
 */
public class ConversationUpdateEvent {
}
