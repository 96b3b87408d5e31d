package com.cyroza.ecmall.business.shoppingcart.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * The answer to the cart count query: the number of items in the cart, as the server sends it.
 */
public class ShopCartCountResult extends BaseResponse {
    public String totalCount;
}
