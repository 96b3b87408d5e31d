package com.cyroza.im.customerservice.product.bean;

import java.util.List;

/**
 * One order of the buyer, with its products.
 */
public class MyOrderBean {
    public String orderId;
    public String shipId;
    public String orderStatus;
    public String orderStatusCode;
    public String submitTime;
    public String orderSource;
    public String orderTotalAmount;
    public String totalQuantity;
    public String detailUrl;
    public List<OrderProductInfo> orderProducts;
}
