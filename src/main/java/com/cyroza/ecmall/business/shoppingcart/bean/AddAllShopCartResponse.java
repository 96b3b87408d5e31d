package com.cyroza.ecmall.business.shoppingcart.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * The answer to a batch add: the cart's new item count on success.
 */
public class AddAllShopCartResponse extends BaseResponse {
    public int totalCount;
}
