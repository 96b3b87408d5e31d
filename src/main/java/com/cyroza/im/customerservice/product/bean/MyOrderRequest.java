package com.cyroza.im.customerservice.product.bean;

import retrofit2.BaseRequest;

/**
 * Asks for one page of the buyer's orders.
 */
public class MyOrderRequest extends BaseRequest {
    public String pageSize;
    public String currentPage;
}
