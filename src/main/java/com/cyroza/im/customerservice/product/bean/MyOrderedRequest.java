package com.cyroza.im.customerservice.product.bean;

import retrofit2.BaseRequest;

/**
 * Asks for one page of the buyer's cart, priced for an area.
 */
public class MyOrderedRequest extends BaseRequest {
    public String pageSize;
    public String currentPage;
    public String provinceId;
    public String cityId;
    public String districtId;
    public String townId;
}
