package com.cyroza.im.customerservice.product.bean;

import retrofit2.BaseRequest;

/**
 * Asks for one page of the buyer's favourites in an area.
 */
public class MyStoreRequest extends BaseRequest {
    public String areaCode;
    public int pageSize;
    public int currentPage;
}
