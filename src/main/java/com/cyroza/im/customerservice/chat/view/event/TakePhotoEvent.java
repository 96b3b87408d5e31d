package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the chat to take a photo to send.
 */
public class TakePhotoEvent {
}
