package com.cyroza.im.customerservice.chat.decoration;

public class ThinkItemDecoration {
}
