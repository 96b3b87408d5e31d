/*
 * Integer codes for goods list tabs; the values are 0, 4, 5 and 7, not consecutive positions.
 */
package com.cyroza.pop.constant;

public class TabGoodsIndex {

    //商品-商品tab--全部index
    public static final int TAB_ALL_INDEX = 0;
    //商品-商品tab--审核中index
    public static final int TAB_PAY_INDEX = 4;
    //商品-商品tab--审核失败index
    public static final int TAB_UNPAY_INDEX = 5;
    //商品-商品tab--审核不通过index
    public static final int TAB_FRO_INDEX = 7;
}
