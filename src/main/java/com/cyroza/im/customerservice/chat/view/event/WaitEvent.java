package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the buyer's wait choice, sent as text.
 */
public class WaitEvent {
    public String content;
    public int waittype;
}
