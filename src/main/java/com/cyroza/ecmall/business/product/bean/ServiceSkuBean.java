package com.cyroza.ecmall.business.product.bean;

/**
 * An after-sale service sku chosen for a product, sent with the product when it goes into the cart.
 */
public class ServiceSkuBean {
    public String skuId;
    public String skuNo;
    public String serviceGroupId;
    public String skuShowName;
}
