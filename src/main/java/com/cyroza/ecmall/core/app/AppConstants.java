package com.cyroza.ecmall.core.app;

/** The mall servers and cookie settings the requests use. */
public class AppConstants {
    public static String serverHost = "https://mobile.mall.example";
    public static String mobileHomeUrl = "https://m.mall.example";
    public static String uUrl = "https://u.m.mall.example";
    public static String vMobileUrl = "https://v.m.mall.example";
    public static String helpUrl = "https://help.m.mall.example";
    public static String promUrl = "https://prom.mobile.mall.example";
    public static String levelFourLocationUrl = "https://mobile.mall.example/mobile/area/levelFourLocation.jsp";
    public static String COOKIE_DOMAIN = ".mall.example";
    public static String COOKIE_DOMAIN_COM = ".mall.example";
    /** The environment address prefix of the UAT servers. */
    public static String uatEnvTag = "uat";
    public static String DEVICE_ID = "";
    public static String appKey = "";
    /** One extra g_params pair set by the host app, if any. */
    public static String extraParamKey = "";
    public static String extraParamValue = "";
    public static String customParamKey = "";
    public static String customParamValue = "";
}
