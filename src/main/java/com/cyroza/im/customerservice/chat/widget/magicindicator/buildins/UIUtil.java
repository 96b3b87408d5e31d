package com.cyroza.im.customerservice.chat.widget.magicindicator.buildins;

public class UIUtil {
}
