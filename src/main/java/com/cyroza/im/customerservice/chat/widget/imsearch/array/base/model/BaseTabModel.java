package com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model;

/**
 * An item of an array layout; its type picks the holder that shows it.
 */
public class BaseTabModel {
    public int getType() {
        return 0;
    }
}
