package com.cyroza.ecmall.business.customerservice.bean.param;

import java.io.Serializable;

/** The product a customer-service conversation is about, as a card: what it is, where it leads, who serves it. */
public class ProductParam implements Serializable {
    public String skuno;
    public String skuId;
    public String shopId;
    public String storeId;
    public String title;
    public String content;
    public String imageUrl;
    public String schemeUrl;
    public String prodType;
    public String cardType;
    public String staffid;
    public String categoryid;
    public String brandcode;
}
