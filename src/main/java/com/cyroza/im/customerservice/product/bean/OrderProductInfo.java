package com.cyroza.im.customerservice.product.bean;

/**
 * One product of an order; the order's own fields are copied onto it before it is listed.
 */
public class OrderProductInfo {
    public String prodName;
    public String imageurl;
    public String salePrice;
    public String quantity;
    public String orderStatus;
    public String submitTime;
    public String orderId;
    public String shipId;
    public String orderSource;
    public String orderTotalAmount;
    public String detailUrl;
    public String orderStatusCode;
}
