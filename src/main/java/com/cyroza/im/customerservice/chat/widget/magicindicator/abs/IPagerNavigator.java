package com.cyroza.im.customerservice.chat.widget.magicindicator.abs;

public class IPagerNavigator {
}
