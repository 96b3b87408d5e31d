package com.cyroza.im.customerservice.list.bean;

/**
 * The extra JSON of a customer-service session, user or account.
 */
public class CustomerServiceInfoExtra {
    public int vip99;
    public String chatname;
    public String storeid;
    public String staffid;
    public String guideDetailUrl;
    public String viplabel;
    public String label;
    public int showlabel;
}
