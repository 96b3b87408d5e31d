package com.cyroza.pop.bean.Coupon;

import java.io.Serializable;

/** one goods row of a coupon */
public class CouponGoodsBean implements Serializable {
    public String goodsNo;
    public String goodsName;
    public String goodsState;
    public String imageSrc;
    public String price;
    public String count;
    public String groundingDate;
    /** name text expanded (local) */
    public boolean state;

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGroundingDate() {
        return groundingDate;
    }

    public void setGroundingDate(String groundingDate) {
        this.groundingDate = groundingDate;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
