package com.cyroza.ecmall.business.shoppingcart.bean;

/**
 * One extra service (e.g. an extended warranty) added together with a cart item.
 */
public class AddServices {
    public String serviceType;
    public String serviceProductId;
    public String serviceSkuId;
}
