package com.cyroza.im.customerservice.chat.view.event;

/**
 * Tells the chat which bot answers next.
 */
public class BotEvent {
    public long bot;
}
