package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the chat to open the sticker manager.
 */
public class AddEmotionEvent {
}
