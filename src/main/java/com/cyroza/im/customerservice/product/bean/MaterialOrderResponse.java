package com.cyroza.im.customerservice.product.bean;

import java.util.List;

/**
 * One page of the buyer's orders; isSuccess "Y" is success.
 */
public class MaterialOrderResponse {
    public String isSuccess;
    public List<MyOrderBean> orderlist;
    public PageInfo pageInfo;

    public boolean isSuccess() {
        return "Y".equals(isSuccess);
    }

    public static class PageInfo {
        public int pagecount;
        public int currentPage;
    }
}
