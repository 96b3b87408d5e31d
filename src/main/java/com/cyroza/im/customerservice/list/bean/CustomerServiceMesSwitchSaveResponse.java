package com.cyroza.im.customerservice.list.bean;

/**
 * status "200" is success.
 */
public class CustomerServiceMesSwitchSaveResponse {
    public String status;
    public String msg;
}
