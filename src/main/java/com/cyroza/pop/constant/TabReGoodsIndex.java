/*
 * Consecutive codes 0 to 3 for return management tabs; as compile-time constants they are copied
 * into the classes that use them.
 */
package com.cyroza.pop.constant;

public class TabReGoodsIndex {
    //退货商品-退货管理tab--全部index
    public static final int TAB_ALL_INDEX = 0;
    //退货商品-退货管理tab--等待平台操作index
    public static final int TAB_RSC_INDEX = 1;
    //退货商品-退货管理tab--拒签审核中index
    public static final int TAB_RM_INDEX = 2;
    //退货商品-退货管理tab--拒签审核中index
    public static final int TAB_RWA_INDEX = 3;
}
