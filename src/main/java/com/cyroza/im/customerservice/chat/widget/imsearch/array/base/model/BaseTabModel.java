package com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model;

public class BaseTabModel {
}
