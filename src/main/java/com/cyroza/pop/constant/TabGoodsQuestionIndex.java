/*
 * Consecutive codes 0 to 4 for goods question tabs: all, editing, unreviewed, review failed and
 * rejected.
 */
package com.cyroza.pop.constant;

public class TabGoodsQuestionIndex {
    //商品问题tab--全部index
    public static final int TAB_ALL_INDEX = 0;
    //商品问题tab--编辑中index
    public static final int TAB_EDI_INDEX = 1;
    //商品问题tab--未审核index
    public static final int TAB_AUD_INDEX = 2;
    //商品问题tab--审核失败index
    public static final int TAB_FAI_INDEX = 3;
    //商品问题tab--审核不通过index
    public static final int TAB_FIN_INDEX = 4;
}
