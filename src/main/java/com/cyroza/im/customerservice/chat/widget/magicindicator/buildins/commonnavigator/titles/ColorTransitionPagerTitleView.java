package com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.titles;

public class ColorTransitionPagerTitleView {
}
