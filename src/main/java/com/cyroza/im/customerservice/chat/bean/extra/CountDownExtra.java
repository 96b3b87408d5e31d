package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Count-down of a service session: status 1 starts it, 0 stops it; desc holds #countDownDuration#.
 */
public class CountDownExtra extends CardExtra {
    public int countDownStatus;
    public int countDownDuration;
    public String countDownDesc;
}
