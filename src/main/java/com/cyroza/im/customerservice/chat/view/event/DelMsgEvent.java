package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;

/**
 * Asks the message list to remove one message.
 */
public class DelMsgEvent {
    public BaseViewBean message;
    public int position;

    public DelMsgEvent(BaseViewBean message, int position) {
        this.message = message;
        this.position = position;
    }
}
