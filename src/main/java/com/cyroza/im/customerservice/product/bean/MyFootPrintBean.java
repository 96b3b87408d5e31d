package com.cyroza.im.customerservice.product.bean;

import java.util.List;

/**
 * A page of footprints (footPrints, totalPage), and one footprint (the product fields).
 */
public class MyFootPrintBean {
    public String isSuccess;
    public int totalPage;
    public List<MyFootPrintBean> footPrints;
    public String skuId;
    public String skuNo;
    public String produceName;
    public String salePrice;
    public String imgUrl;
    public String schemeUrl;
    public String shopId;

    public boolean isSuccess() {
        return "Y".equals(isSuccess);
    }
}
