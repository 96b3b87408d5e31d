package com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgePagerTitleView {
}
