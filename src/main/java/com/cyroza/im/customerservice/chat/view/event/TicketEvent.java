package com.cyroza.im.customerservice.chat.view.event;

/**
 * Takes a coupon card's coupon.
 */
public class TicketEvent {
    public String id;
}
