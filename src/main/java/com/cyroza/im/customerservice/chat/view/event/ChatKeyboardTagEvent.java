package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.msg.KeyboardTagMsg;

import java.util.List;

/**
 * Shows or hides the quick-tag row above the keyboard, with its buttons.
 */
public class ChatKeyboardTagEvent {
    public boolean isShowTag;
    public List<KeyboardTagMsg.OperType> buttons;

    public ChatKeyboardTagEvent(boolean isShowTag, List<KeyboardTagMsg.OperType> buttons) {
        this.isShowTag = isShowTag;
        this.buttons = buttons;
    }
}
