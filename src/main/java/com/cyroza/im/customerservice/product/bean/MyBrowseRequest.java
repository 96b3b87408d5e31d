package com.cyroza.im.customerservice.product.bean;

import retrofit2.BaseRequest;

/**
 * Asks for one page of the buyer's browsing footprints in an area.
 */
public class MyBrowseRequest extends BaseRequest {
    public String areaCode;
    public int pageSize;
    public int currentPage;
}
