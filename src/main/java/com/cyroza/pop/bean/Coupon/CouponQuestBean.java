/*
 * Plain holder for coupon request URL parameters; every field, pageNo included, is a String.
 */
package com.cyroza.pop.bean.Coupon;

import java.io.Serializable;

/**
 * 优惠券请求url参数
 */
public class CouponQuestBean implements Serializable {
    public String couponType;
    public String pageNo;//页码
    public String getType;
    public String state;
    public String couponName;//搜索优惠券名称
}
