package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;

/**
 * Sends an order card.
 */
public class SendOrderEvent {
    public OrderExtra orderExtra;

    public SendOrderEvent(OrderExtra orderExtra) {
        this.orderExtra = orderExtra;
    }
}
