package com.cyroza.im.customerservice.chat.view.holder.binuess;

public class BaseBusinessHolder {
}
