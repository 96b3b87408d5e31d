package com.cyroza.rtc.model;

import java.io.Serializable;

/**
 * A product shown in a meeting (the IM product card's fields); topTitle names who showed it.
 */
public class GoodsInfo implements Serializable {
    public String skuNo;
    public String storeId;
    public String title;
    public String content;
    public String imageUrl;
    public String schemeUrl;
    public String appraiseNum;
    public String rankLabel;
    public String rankText;
    public String rankUrl;
    public String extra;
    private String topTitle;

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    @Override
    public String toString() {
        return "GoodsInfo{skuNo=" + skuNo + ", title=" + title + "}";
    }
}
