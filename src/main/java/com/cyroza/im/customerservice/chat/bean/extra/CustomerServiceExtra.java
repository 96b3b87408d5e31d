package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Service fields every customer-service message extra may carry.
 */
public class CustomerServiceExtra {
    public String serviceId;
    public String dispatchType;
}
