/*
 * Integer codes for coupon list tabs; the values skip numbers (0, 4, 5, 7), so they are not
 * consecutive positions.
 */
package com.cyroza.pop.constant;

public class TabCouponsIndex {

    //优惠券tab--全部index
    public static final int TAB_ALL_INDEX = 0;
    //优惠券tab--已过期index
    public static final int TAB_EXPIRED_INDEX = 4;
    //优惠券tab--已失效index
    public static final int TAB_DEPRECATED_INDEX = 5;
    //优惠券tab--已生效index
    public static final int TAB_EXECUTED_INDEX =7;
}
