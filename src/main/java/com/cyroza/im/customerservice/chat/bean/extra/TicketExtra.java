package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * A coupon the service hands out; couponValue starts with its currency sign.
 */
public class TicketExtra extends CardExtra {
    public String id;
    public String couponValue;
    public String limitValue;
    public String couponShowName;
    public String couponLabel;
    public String couponStartTime;
    public String couponEndTime;
}
