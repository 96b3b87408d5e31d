/*
 * Holds the SKU number, stid and user id for a product info request, all set by the one
 * constructor.
 */
package com.cyroza.im.chat.chat.product.request;

import retrofit2.BaseRequest;

public class ProductInfoRequest extends BaseRequest{
    public String skuNo;
    public String stid;
    public String userId;
    public ProductInfoRequest(String skuNo, String stid, String userId) {
        this.skuNo = skuNo;
        this.stid=stid;
        this.userId = userId;
    }
}
