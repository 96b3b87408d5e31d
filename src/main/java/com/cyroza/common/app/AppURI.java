/*
 * Holds base addresses for the order, shop, social, IM and H5 services. The static block picks one
 * host set from the IM debug flag and environment. The H5-derived fields are built from
 * GConfig.plusIndex once, at class load, so later changes to plusIndex only reach direct calls to
 * getH5BaseUrl and buildH5Url.
 */
package com.cyroza.common.app;

import android.text.TextUtils;

import com.cyroza.ecmall.core.app.GConfig;
import com.cyroza.im.config.config.IMConfigManager;

public class AppURI {
    public static String orderBaseUrl;
    /**
     * Resolved during class loading; if plusIndex is outside 1 to 4, buildH5Url returns an empty
     * string and this field holds only the page path.
     */
    public static String rebateUrl = buildH5Url("h5.") + "/myrebate.html";
    public static String protocolUrl = getH5BaseUrl() + "buyer/mime/Protocol.html";
    public static String shopBaseUrl;
    public static String socialBaseUrl;
    public static String settledUrl = getH5BaseUrl() + "sellerinto/settledsuccessfully";

    public static String imBaseUrl;
    public static String imFriendPreUrl = "http://im-pre.mall.example/im-platform-friend/";
    public static String imFriendGroupUrl = "http://im-group.mall.example/im-platform-friend/";

    static {
        // Static initializers run in textual order, so this block must stay below imFriendPreUrl
        // and imFriendGroupUrl, or it would copy null into imBaseUrl. Only a debug build in UAT
        // gets the pre-release friend address and UAT hosts; PRE, PRD, any other environment and
        // release builds all get the same set.
        if (IMConfigManager.getInstance().isDebug()) {
            if ("UAT".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                orderBaseUrl = "http://mobile.uat.mall.example/";
                shopBaseUrl = "http://shop.m.uat.mall.example/";
                socialBaseUrl = "http://social-pre.mall.example/api/";
                imBaseUrl = imFriendPreUrl;
            } else if ("PRE".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                orderBaseUrl = "https://order.mobile.mall.example/";
                shopBaseUrl = "http://shop.m.mall.example/";
                socialBaseUrl = "https://social.mall.example/api/";
                imBaseUrl = imFriendGroupUrl;
            } else if ("PRD".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                orderBaseUrl = "https://order.mobile.mall.example/";
                shopBaseUrl = "http://shop.m.mall.example/";
                socialBaseUrl = "https://social.mall.example/api/";
                imBaseUrl = imFriendGroupUrl;
            } else {
                orderBaseUrl = "https://order.mobile.mall.example/";
                shopBaseUrl = "http://shop.m.mall.example/";
                socialBaseUrl = "https://social.mall.example/api/";
                imBaseUrl = imFriendGroupUrl;
            }
        } else {
            orderBaseUrl = "https://order.mobile.mall.example/";
            shopBaseUrl = "http://shop.m.mall.example/";
            socialBaseUrl = "https://social.mall.example/api/";
            imBaseUrl = imFriendGroupUrl;
        }
    }
    public static String getImBaseUrl(){

        return imBaseUrl;
    }

    /**
     * Maps plusIndex 1 to 4 to one H5 host each; any other value returns an empty string.
     */
    public static String getH5BaseUrl() {
        String shopBaseUrl = "";
        if(GConfig.plusIndex == 1){
            shopBaseUrl =  "http://h5.dev.mallplus.example/";
        }else if(GConfig.plusIndex == 2){
            shopBaseUrl =  "http://h5.test.mallplus.example/";
        }else if(GConfig.plusIndex == 3){
            shopBaseUrl =  "http://h5.m.uat.mall.example/";
        }else if(GConfig.plusIndex == 4){
            shopBaseUrl =  "https://h5.m.mall.example/";
        }
        return shopBaseUrl;
    }

    /**
     *  动态生成前缀的url
     * @param pre dev.,test.,""等
     */
    public static String buildH5Url(String pre) {
        String shopBaseUrl = "";
        // A null or empty prefix inserts nothing, and a prefix without a trailing dot gets one, so
        // "h5" and "h5." both put "h5." at the %s slot.
        if(TextUtils.isEmpty(pre)){
            pre ="";
        }
        else if(!pre.endsWith(".")){
            pre += ".";
        }
        if(GConfig.plusIndex == 1){
            shopBaseUrl =  "http://%sm.uat.mall.example/";
        }else if(GConfig.plusIndex == 2){
            shopBaseUrl =  "http://%sm.uat.mall.example/";
        }else if(GConfig.plusIndex == 3){
            shopBaseUrl =  "http://%sm.uat.mall.example/";
        }else if(GConfig.plusIndex == 4){
            shopBaseUrl =  "http://%sm.mall.example/";
        }
        // Formatting is skipped when plusIndex is outside 1 to 4, so the result is then an empty
        // string.
        if(!TextUtils.isEmpty(shopBaseUrl)){
            shopBaseUrl = String.format(shopBaseUrl,pre);
        }
        return shopBaseUrl;
    }

}
