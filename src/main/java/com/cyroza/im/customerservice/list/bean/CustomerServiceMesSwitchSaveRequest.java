package com.cyroza.im.customerservice.list.bean;

/**
 * Turns a shop's customer-service messages on (1) or off (0), with the reason for off.
 */
public class CustomerServiceMesSwitchSaveRequest {
    public String shopId;
    public String traceId;
    public String reasonId;
    public int msgSwitch;
}
