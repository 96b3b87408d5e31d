package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

/**
 * Product card payload, filled by Gson from extPara in CardProduct.
 */
public class ProductExtra extends CardExtra {

    public String skuId;
    public String skuNo;
    public String type;
    public String title;
    public String content;
    public String cardType;
    public String schemeUrl;
    public String imageUrl;
    public String prodType;
    public String storeId;
    public String tag;
    public String appraiseNum;
    public String rankLabel;
    public String rankText;
    public String rankUrl;
    public List<Lable> promotionLabels;

    /** A promotion label shown on the card. */
    public static class Lable {
        public String labelCode;
        public String labelName;
        public String labelColor;
    }
}
