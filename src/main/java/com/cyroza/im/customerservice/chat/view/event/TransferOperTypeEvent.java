package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.model.entity.XMessage;

/**
 * A button of a transfer card.
 */
public class TransferOperTypeEvent {
    public int opertype;
    public String operval;
    public String content;
    public String url;
    public transient XMessage message;
}
