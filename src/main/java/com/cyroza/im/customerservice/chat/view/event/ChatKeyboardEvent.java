package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the chat to hide (true) or show its keyboard panel.
 */
public class ChatKeyboardEvent {
    public boolean isHide;

    public ChatKeyboardEvent(boolean isHide) {
        this.isHide = isHide;
    }
}
