package com.cyroza.pop.bean.Coupon;

import java.io.Serializable;

/** the search the coupon screen posts to its tabs */
public class SearchCouponBean implements Serializable {
    public String search;
    /** -1: any */
    public int couponType;
    /** -1: any */
    public int getCouponType;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getGetCouponType() {
        return getCouponType;
    }

    public void setGetCouponType(int getCouponType) {
        this.getCouponType = getCouponType;
    }
}
