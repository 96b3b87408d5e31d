package com.cyroza.im.customerservice.chat.view.event;

/**
 * Posted when the soft keyboard shows or hides.
 */
public class ChatKeyboardChangedEvent {
    public boolean isShow;

    public ChatKeyboardChangedEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
