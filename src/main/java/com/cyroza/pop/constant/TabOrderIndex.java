/*
 * Consecutive codes 0 to 6 for order tabs, running from all and unpaid through shipping and
 * signed, succeeded, failed and cancelled.
 */
package com.cyroza.pop.constant;

public class TabOrderIndex {
    //订单Tab全部索引
    public static final int TAB_ALL_INDEX = 0;
    //未付款
    public static final int TAB_UNPAID_INDEX = 1;
    //已付未出库
    public static final int TAB_PR_PP_INDEX = 2;
    //已出库已签收
    public static final int TAB_CWS_CWC_INDEX = 3;
    //交易成功
    public static final int TAB_EX_INDEX = 4;

    //交易失败
    public static final int TAB_DL_INDEX =5;

    //已取消
    public static final int TAB_CANCEL_INDEX =6;

}
