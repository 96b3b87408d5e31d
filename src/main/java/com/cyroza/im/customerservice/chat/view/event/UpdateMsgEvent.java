package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;

/**
 * Stores a message's changed extra and redraws it.
 */
public class UpdateMsgEvent {
    public BaseViewBean message;
    public int position;

    public UpdateMsgEvent(BaseViewBean message, int position) {
        this.message = message;
        this.position = position;
    }
}
