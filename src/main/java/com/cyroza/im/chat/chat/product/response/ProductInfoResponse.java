package com.cyroza.im.chat.chat.product.response;

import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;

import java.util.List;

/**
 * The share card data of a product: appraisal count, rank and promotion labels.
 */
public class ProductInfoResponse {
    private String msg;
    public ProductInfo dataInfo;

    public String getMsg() {
        return msg;
    }

    /** One product's card data. */
    public static class ProductInfo {
        public String appraiseNum;
        public String rankLabel;
        public String rankText;
        public String rankUrl;
        public List<ProductExtra.Lable> promotionLabels;
    }
}
