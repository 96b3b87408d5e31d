package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the chat to open the red-envelope screen.
 */
public class RedEnvelopeEvent {
}
