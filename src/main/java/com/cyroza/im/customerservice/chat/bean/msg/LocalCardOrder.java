package com.cyroza.im.customerservice.chat.bean.msg;

public class LocalCardOrder {
}
