package com.cyroza.im.chat.event;

/**
 * Posted when the user jumps back to a message in the chat: the screens above the chat close.
 */
public class LocationChatLocationEvent {
}
