package com.cyroza.im.customerservice.chat.bean.extra;

public class CountDownExtra {
}
