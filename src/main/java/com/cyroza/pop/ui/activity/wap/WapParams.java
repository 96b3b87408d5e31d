package com.cyroza.pop.ui.activity.wap;

/**
 * 网页跳转参数事件
 */
public class WapParams {

    //网址
    public static final String WAP_URL = "wap_url";
    //标题
    public static final String WAP_SHOW_TITLE = "wap_show_title";

}
