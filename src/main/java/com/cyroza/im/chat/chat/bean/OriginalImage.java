package com.cyroza.im.chat.chat.bean;

import io.realm.RealmObject;

/**
 * Marks a picture message whose original (full-size) image has been loaded, by the message's key.
 */
public class OriginalImage extends RealmObject {
    private String messageId;

    public OriginalImage() {
    }

    public OriginalImage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
