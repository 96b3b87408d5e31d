package com.cyroza.im.customerservice.list.bean;

/**
 * A buyer or agent of a customer-service group; extra is JSON of CustomerServiceInfoExtra.
 */
public class CustomerServiceUserInfoResponse {
    public String groupId;
    public long uid;
    public String avatar;
    public String nickname;
    public String extra;
}
