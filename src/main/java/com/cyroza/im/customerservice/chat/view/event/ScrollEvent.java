package com.cyroza.im.customerservice.chat.view.event;

/**
 * Scrolls the message list to a position.
 */
public class ScrollEvent {
    public int position;
}
