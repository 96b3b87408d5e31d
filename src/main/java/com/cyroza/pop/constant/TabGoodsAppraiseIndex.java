/*
 * Consecutive codes 0 to 3 identifying the goods review tabs: all, awaiting reply, replied and
 * appealed.
 */
package com.cyroza.pop.constant;

public class TabGoodsAppraiseIndex {
    //商品-商品评价tab--全部index
    public static final int TAB_ALL_INDEX = 0;
    //商品-商品评价tab--待回复index
    public static final int TAB_UNREPLY_INDEX = 1;
    //商品-商品评价tab--已回复index
    public static final int TAB_REPLY_INDEX = 2;
    //商品-商品评价tab--已伸诉index
    public static final int TAB_SH_INDEX = 3;

}
