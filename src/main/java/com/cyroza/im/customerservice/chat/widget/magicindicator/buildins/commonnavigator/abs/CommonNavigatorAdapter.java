package com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.abs;

public class CommonNavigatorAdapter {
}
