package com.cyroza.ecmall.business.customerservice.bean.param;

import java.io.Serializable;

/** The order a customer-service conversation is about, as a card. */
public class OrderParam implements Serializable {
    public String skuno;
    public String categoryid;
    public String brandcode;
    public String stroreid;
    public String staffid;
    public String tag;
    public String orderId;
    public String shippinggroupId;
    public String ordersrc;
    public String goodsDodt;
    public String goodsPrice;
    public String orderStatus;
    public String orderStatusCode;
    public String schemeUrl;
    public String title;
    public String content;
    public String imageUrl;
    public String cardType;
}
