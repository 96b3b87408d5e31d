package com.cyroza.im.customerservice.chat.view.adapter;

public class MessageListBaseAdapter {
}
