package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the chat to preview a picture before sending it.
 */
public class OpenPreviewPicEvent {
    public String imagePath;
}
