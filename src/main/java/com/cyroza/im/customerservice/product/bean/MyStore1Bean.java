package com.cyroza.im.customerservice.product.bean;

import java.util.List;

/**
 * A page of favourites (goodsList, totalCount), and one favourite (the product fields).
 */
public class MyStore1Bean {
    public int totalCount;
    public List<MyStore1Bean> goodsList;
    public String id;
    public String skuID;
    public String skuName;
    public String salePriceDesc;
    public String productImgURL;
    public String schemeUrl;
    public String storeId;
}
