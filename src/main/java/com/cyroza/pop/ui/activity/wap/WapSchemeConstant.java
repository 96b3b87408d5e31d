package com.cyroza.pop.ui.activity.wap;

/**
 * @Description 网页常量
 */
public class WapSchemeConstant {
    /**
     * Activity
     */
    public static final String WAP_ACTIVITY = "/wap/BaseWapActivity";

    /**
     * Fragment
     */
    public static final String WAP_FRAGMENT = "/wap/BaseWapFragment";

}
