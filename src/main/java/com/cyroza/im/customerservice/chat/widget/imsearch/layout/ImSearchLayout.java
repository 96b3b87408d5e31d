package com.cyroza.im.customerservice.chat.widget.imsearch.layout;

public class ImSearchLayout {
}
