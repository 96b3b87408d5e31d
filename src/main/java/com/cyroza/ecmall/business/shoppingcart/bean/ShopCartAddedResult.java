package com.cyroza.ecmall.business.shoppingcart.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * The answer to adding one item to the cart: whether it went in and the cart's new item count.
 */
public class ShopCartAddedResult extends BaseResponse {
    public String isSubmit;
    public int totalCount;

    public boolean isSuccess() {
        return "Y".equals(isSuccess);
    }

    public String getFailReason() {
        return failReason;
    }
}
