package com.cyroza.ecmall.business.shoppingcart.bean;

import java.util.List;

import retrofit2.BaseRequest;

/**
 * The goods of a batch add to the cart, each with its own sku, quantity, store and staff member.
 */
public class AddAllShopCartRequest extends BaseRequest {
    public List<AddShopCartParamsBean> goodsList;
}
