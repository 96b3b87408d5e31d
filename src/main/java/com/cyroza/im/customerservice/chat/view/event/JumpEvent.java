package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the chat to open a scheme URL.
 */
public class JumpEvent {
    public String url;
}
