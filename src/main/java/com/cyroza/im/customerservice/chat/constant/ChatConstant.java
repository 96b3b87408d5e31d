package com.cyroza.im.customerservice.chat.constant;

public class ChatConstant {
}
