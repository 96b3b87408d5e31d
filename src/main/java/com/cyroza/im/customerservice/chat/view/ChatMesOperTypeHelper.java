package com.cyroza.im.customerservice.chat.view;

public class ChatMesOperTypeHelper {
}
