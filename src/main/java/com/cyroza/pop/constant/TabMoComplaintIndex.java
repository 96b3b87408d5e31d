/*
 * Consecutive codes 0 to 3 for mobile complaint tabs: all, pending appeal, in progress and closed.
 */
package com.cyroza.pop.constant;

public class TabMoComplaintIndex {
    //手机投诉-全部tab--全部indx
    public static final int TAB_ALL_INDEX = 0;
    //手机投诉-全部tab--待伸诉indx
    public static final int TAB_PEN_INDEX = 1;
    //手机投诉-全部tab--处理中indx
    public static final int TAB_PRO_INDEX = 2;
    //手机投诉-全部tab--已终结indx
    public static final int TAB_FIN_INDEX = 3;
}
