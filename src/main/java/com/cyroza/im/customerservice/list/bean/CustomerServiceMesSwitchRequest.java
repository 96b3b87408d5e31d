package com.cyroza.im.customerservice.list.bean;

/**
 * Asks whether a shop receives customer-service messages.
 */
public class CustomerServiceMesSwitchRequest {
    public String shopId;
    public String traceId;
}
