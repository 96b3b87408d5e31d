package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.TrajectoryMessage;

/**
 * Bot answer with the route of a parcel.
 */
public class LogisticsExtra extends CardExtra {
    public TrajectoryMessage trajectory;
}
