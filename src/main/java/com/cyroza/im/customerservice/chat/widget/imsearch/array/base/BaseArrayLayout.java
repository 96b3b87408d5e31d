package com.cyroza.im.customerservice.chat.widget.imsearch.array.base;

public class BaseArrayLayout {
}
