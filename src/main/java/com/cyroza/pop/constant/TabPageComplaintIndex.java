/*
 * Consecutive codes 0 to 4 for page complaint tabs, with the same values and order as the goods
 * question tabs.
 */
package com.cyroza.pop.constant;

public class TabPageComplaintIndex {
    //页面投诉tab--全部index
    public static final int TAB_ALL_INDEX = 0;
    //页面投诉tab--编辑中index
    public static final int TAB_EDI_INDEX = 1;
    //页面投诉tab--未审核index
    public static final int TAB_AUD_INDEX = 2;
    //页面投诉tab--审核失败index
    public static final int TAB_FAI_INDEX = 3;
    //页面投诉tab--审核不通过index
    public static final int TAB_FIN_INDEX = 4;
}
