package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;

/**
 * Sends a share card.
 */
public class SendShareCardEvent {
    public ShareCardExtra shareExtra;

    public SendShareCardEvent(ShareCardExtra shareExtra) {
        this.shareExtra = shareExtra;
    }
}
