/*
 * Writes the app's cookies for a URL through a CookieProxy, which is OriginWebViewCookieImpl by
 * default. It picks a cookie domain from the URL host. It then sets login values, the GDF
 * fingerprint, app markers, region-division ids, the ctx string from CtxCookieUtils and selected
 * entries of GlobalConfig.cookies. Each is written as "name=value;domain=<domain>;path=/". flush
 * runs on both exits, including the early return when the cookie map is null.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConstants;
import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.ecmall.core.hybrid.CookieProxy;
import com.cyroza.ecmall.core.hybrid.OriginWebViewCookieImpl;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.DivisionUtils;

import java.net.URL;

public class UrlCutUtils {
    /**
     * Each call builds a new OriginWebViewCookieImpl.
     */
    public static void syncCookies(String url, Context context) {
        syncCookies(new OriginWebViewCookieImpl(), url, context);
    }

    /**
     * 同步cookie站点通用的cookie同步
     */
    public static void syncCookies(CookieProxy cookieProxy, String url, Context context) {
        // A null URL, or any URL whose text contains "javascript", gets no cookies and no flush.
        if (url == null || url.contains("javascript")) {
            return;
        }
        // The default domain is kept when java.net.URL cannot parse the URL or its host matches
        // none of the suffixes.
        String domain = AppConstants.COOKIE_DOMAIN;
        //根据url的host确定cookie的domain
        try {
            URL smUrl = new URL(url);
            // Example: host "m.shop.com.cn" keeps COOKIE_DOMAIN, "a.partner-shop.example" gets
            // ".partner-shop.example", and "api.shop.com" gets COOKIE_DOMAIN_COM.
            if (smUrl.getHost().endsWith(".com.cn")) {
                domain = AppConstants.COOKIE_DOMAIN;
            } else if (smUrl.getHost().endsWith(".partner-shop.example")) {
                domain = ".partner-shop.example";
            } else if (smUrl.getHost().endsWith(".com")) {
                domain = AppConstants.COOKIE_DOMAIN_COM;
            }
            // Checked last, so in debug builds a staging host overrides any earlier choice.
            if (AppConfig.DEBUG && smUrl.getHost().endsWith(".staging.example")) {
                domain = ".staging.example";
            }
        } catch (Exception e) {
        }
        //gdf设备指纹
        String deviceFinger = DeviceFingerHelper.getDeviceFinger();
        //userId
        String userId = "";
        //userConfirm
        String userConfirm = "";
        String token = "";
        String SCN = "";
        // The proxy is initialised with the context before any cookie is written.
        cookieProxy.init(context);
        // In debug mode the login values come from GlobalConfig fields, and login cookies are
        // removed if any of them is empty. Otherwise only _idusin is copied and userId,
        // userConfirm and SCN stay empty, so the login block below is skipped.
        if (GlobalConfig.isDebugMode) {
            userId = GlobalConfig.getInstance().appKey;
            userConfirm = GlobalConfig.getInstance().appId;
            SCN = GlobalConfig.getInstance().channel;
            token = GlobalConfig.getInstance().channel;
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userConfirm)
                    || TextUtils.isEmpty(SCN) || TextUtils.isEmpty(token)) {
                cookieProxy.removeLoginCookies();
            }
        } else {
            // The cookie map may be null here; that case skips the cookie instead of throwing.
            String idusin = GlobalConfig.getInstance().cookies == null ? null : GlobalConfig.getInstance().cookies.get("_idusin");
            if (!TextUtils.isEmpty(idusin)) {
                StringBuilder idusinBuilder = new StringBuilder(String.format("_idusin=%s", idusin)).append(";")
                        .append(String.format("domain=%s", domain)).append(";")
                        .append(String.format("path=%s", "/"));
                cookieProxy.setCookie(url, idusinBuilder.toString());
            }
        }
        cookieProxy.setAcceptCookie(true);
        //设置用户登录之后的信息
        if (!(TextUtils.isEmpty(userId) || TextUtils.isEmpty(userConfirm) || TextUtils.isEmpty(SCN))) {
            // Written only when userId, userConfirm and SCN are all non-empty; the token cookie
            // also needs a non-empty token.
            StringBuilder userIdBuilder = new StringBuilder(String.format("DNY_USER_ID=%s", userId)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, userIdBuilder.toString());
            StringBuilder confirmBuileder = new StringBuilder(String.format("DYN_USER_CONFIRM=%s", userConfirm)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, confirmBuileder.toString());
            if (!TextUtils.isEmpty(token)) {
                StringBuilder tokenBuilder = new StringBuilder(String.format("DNY_TOKEN=%s", token)).append(";")
                        .append(String.format("domain=%s", domain)).append(";")
                        .append(String.format("path=%s", "/"));
                cookieProxy.setCookie(url, tokenBuilder.toString());
            }
            StringBuilder scnBuilder = new StringBuilder(String.format("SCN=%s", SCN)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, scnBuilder.toString());
        }
        //设备指纹cookie
        if (!TextUtils.isEmpty(deviceFinger)) {
            // getDeviceFinger is called without force, so no new risk token is requested; its
            // result always contains "|", so this cookie is written each time.
            StringBuilder gdfBuilder = new StringBuilder(String.format("GDF=%s", deviceFinger)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, gdfBuilder.toString());
        }
        //来自App
        StringBuilder fromBuilder = new StringBuilder(String.format("from=%s", "app_android")).append(";")
                .append(String.format("domain=%s", domain)).append(";")
                .append(String.format("path=%s", "/"));
        // The from, fontScale and youth cookies are written on every call regardless of login
        // state.
        cookieProxy.setCookie(url, fromBuilder.toString());
        //字体大小
        StringBuilder fontScaleBuilder = new StringBuilder(String.format("fontScale=%s", GlobalConfig.fontScale)).append(";")
                .append(String.format("domain=%s", domain)).append(";")
                .append(String.format("path=%s", "/"));
        cookieProxy.setCookie(url, fontScaleBuilder.toString());
        //青少年模式
        StringBuilder youthBuilder = new StringBuilder(String.format("youth=%s", GlobalConfig.userLevel)).append(";")
                .append(String.format("domain=%s", domain)).append(";")
                .append(String.format("path=%s", "/"));
        cookieProxy.setCookie(url, youthBuilder.toString());

        //div相关cookie
        String gtId = null;
        String gdId = null;
        String gcId = null;
        String gpId = null;

        String receiveDivisionId = null;
        InventoryDivision divItem = DivisionUtils.getInstance(context).getInventoryDivision();
        // addr_id is written only in debug mode with the address-cookie switch on; an empty
        // receive id still writes addr_id with an empty value.
        if (GlobalConfig.isDebugMode && GBuildConfig.getInstance().isAddressCookieEnabled()) {
            receiveDivisionId = DivisionUtils.getInstance(context).getReceiveDivisionId();
            if (!TextUtils.isEmpty(receiveDivisionId)) {
                StringBuilder receiveCookieBuilder = new StringBuilder(String.format("addr_id=%s", receiveDivisionId)).append(";")
                        .append(String.format("domain=%s", domain)).append(";")
                        .append(String.format("path=%s", "/"));
                cookieProxy.setCookie(url, receiveCookieBuilder.toString());
            } else {
                StringBuilder receiveCookieBuilder = new StringBuilder(String.format("addr_id=%s", "")).append(";")
                        .append(String.format("domain=%s", domain)).append(";")
                        .append(String.format("path=%s", "/"));
                cookieProxy.setCookie(url, receiveCookieBuilder.toString());
            }
        }
        // Walks up to three parent links. Example: a division with two ancestors gives gtid from
        // itself, gdid from its parent and gcid from its grandparent, while gpid stays null.
        if (divItem != null) {
            gtId = divItem.divisionCode;

            if (divItem.parentDivision != null) {
                gdId = divItem.parentDivision.divisionCode;

                if (divItem.parentDivision.parentDivision != null) {
                    gcId = divItem.parentDivision.parentDivision.divisionCode;

                    if (divItem.parentDivision.parentDivision.parentDivision != null) {
                        gpId = divItem.parentDivision.parentDivision.parentDivision.divisionCode;
                    }
                }
            }

        }

        // Each level's cookie is set only when its code is non-empty, so a short division chain
        // leaves the higher levels unset.
        if (!TextUtils.isEmpty(gpId)) {
            StringBuilder gpIdBuilder = new StringBuilder(String.format("gpid=%s", gpId)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, gpIdBuilder.toString());
        }
        if (!TextUtils.isEmpty(gcId)) {
            StringBuilder gcIdBuilder = new StringBuilder(String.format("gcid=%s", gcId)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, gcIdBuilder.toString());
        }
        if (!TextUtils.isEmpty(gdId)) {
            StringBuilder gdIdBuilder = new StringBuilder(String.format("gdid=%s", gdId)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, gdIdBuilder.toString());
        }
        if (!TextUtils.isEmpty(gtId)) {
            StringBuilder gtIdBuilder = new StringBuilder(String.format("gtid=%s", gtId)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, gtIdBuilder.toString());
        }
        // dId needs both a stored division and a non-empty AppConstants.DEVICE_ID.
        if (divItem != null && !TextUtils.isEmpty(AppConstants.DEVICE_ID)) {
            StringBuilder dIdBulder = new StringBuilder(String.format("dId=%s", AppConstants.DEVICE_ID)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, dIdBulder.toString());
        }

        //ctx cookie
        String app;
        // GBuildConfig's isBangBang flag picks the ctx platform prefix.
        if (GBuildConfig.getInstance().isBangBang()) {
            app = "app-bangbang";
        } else {
            app = "app-shangcheng";
        }
        String ctx = CtxCookieUtils.buildCookieString(context, app);
        StringBuilder ctxBuilder = new StringBuilder(String.format("ctx=%s", ctx)).append(";")
                .append(String.format("domain=%s", domain)).append(";")
                .append(String.format("path=%s", "/"));
        cookieProxy.setCookie(url, ctxBuilder.toString());
        // Without a cookie map the copied cookies are skipped, but flush still runs so the earlier
        // writes are kept.
        if (GlobalConfig.getInstance().cookies == null) {
            cookieProxy.flush();
            return;
        }
        String stidCookie = GlobalConfig.getInstance().cookies.get("stid");
        if (!TextUtils.isEmpty(stidCookie)) {
            StringBuilder stidBuilder = new StringBuilder(String.format("stid=%s", stidCookie)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, stidBuilder.toString());
        }
        String idusinCookie = GlobalConfig.getInstance().cookies.get("_idusin");
        if (!TextUtils.isEmpty(idusinCookie)) {
            StringBuilder idusinBuilder = new StringBuilder(String.format("_idusin=%s", idusinCookie)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, idusinBuilder.toString());
        }
        // Like stid and _idusin, organizationId is copied only when the map holds a non-empty
        // value.
        String organizationIdCookie = GlobalConfig.getInstance().cookies.get("organizationId");//组织结构ID
        if (!TextUtils.isEmpty(organizationIdCookie)) {
            StringBuilder idusinBuilder = new StringBuilder(String.format("organizationId=%s", organizationIdCookie)).append(";")
                    .append(String.format("domain=%s", domain)).append(";")
                    .append(String.format("path=%s", "/"));
            cookieProxy.setCookie(url, idusinBuilder.toString());
        }
        // Persists every write made above; this is the only exit that reaches the end of the
        // method.
        cookieProxy.flush();
    }

}
