package com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.indicators;

public class LinePagerIndicatorEx {
}
