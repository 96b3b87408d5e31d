package com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.model;

public class PositionData {
}
