package com.cyroza.im.customerservice.chat.view.event;

/**
 * Asks the chat to open the product picker.
 */
public class ProductEvent {
}
