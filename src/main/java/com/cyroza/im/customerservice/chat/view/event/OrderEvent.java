package com.cyroza.im.customerservice.chat.view.event;

/**
 * Opens the product picker at a tab: 0 browsed, 1 orders, 2 ordered, 3 favourites.
 */
public class OrderEvent {
    public int position;
}
