package com.cyroza.im.customerservice.chat.widget;

public class PriceTextView {
}
