package com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator;

public class CommonNavigator {
}
