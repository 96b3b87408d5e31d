package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;

/**
 * Sends a product card.
 */
public class SendProductEvent {
    public ProductExtra productExtra;

    public SendProductEvent(ProductExtra productExtra) {
        this.productExtra = productExtra;
    }
}
