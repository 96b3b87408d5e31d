package com.cyroza.im.customerservice.chat.view.recyclerholder;

public class OrderOperatingInfoHolder {
}
