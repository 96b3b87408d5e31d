package com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model;

/**
 * A row of a typed list; its type picks the holder that shows it.
 */
public class RecyclerBaseType {
    public int getType() {
        return 0;
    }
}
