package com.cyroza.im.customerservice.chat.view.event;

/**
 * Sends a sticker by its name.
 */
public class SendEmotionEvent {
    public String faceName;
}
