package com.cyroza.im.customerservice.product.bean;

import java.util.List;

/**
 * The buyer's cart, one entry per shop; isSuccess "Y" is success.
 */
public class MaterialOrderedResponse {
    public String isSuccess;
    public int selectTotalCount;
    public List<MyOrderedBean> shopCartInfoList;

    public boolean isSuccess() {
        return "Y".equals(isSuccess);
    }
}
