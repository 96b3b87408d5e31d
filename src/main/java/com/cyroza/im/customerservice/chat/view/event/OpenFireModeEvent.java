package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the chat to switch burn-after-reading on.
 */
public class OpenFireModeEvent {
}
