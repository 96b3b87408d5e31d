/*
 * String checks for colors, URLs and numbers. parseColor accepts only #RRGGBB or #AARRGGBB and
 * otherwise yields white. isTrustedUrl tests a URL's scheme and host against fixed domain
 * suffixes. isNumeric matches a signed decimal pattern.
 */
package com.cyroza.im.common.utils;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.im.config.config.IMConfigManager;

import java.util.regex.Pattern;

public class CheckUtil {

    private static String mainDomain = ".store.example";
    private static String secondaryDomain = ".storenet.example";
    private static String shortDomain = "store-cn.example";

    private static final Pattern HEX_COLOR_PATTERN = Pattern.compile(
            "(^#[a-fA-F0-9]{8}$)|(^#[a-fA-F0-9]{6}$)");

    public static int parseColor(String color) {
        // "#F00" fails the pattern and returns Color.WHITE, while "#FF0000" passes and parses to
        // red.
        if (!isHexColor(color)) {
            return Color.WHITE;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
        }
        return Color.WHITE;
    }

    public static boolean isHexColor(String color) {
        return !TextUtils.isEmpty(color) && HEX_COLOR_PATTERN.matcher(color).matches();
    }

    public static boolean isTrustedUrl(String defaultUrl, String url) {
        Uri uri;
        // url takes precedence; defaultUrl is used only when url is empty, and when both are empty
        // the result is false.
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(defaultUrl)) {
                return false;
            } else {
                uri = Uri.parse(defaultUrl);
            }
        } else {
            uri = Uri.parse(url);
        }
        String host = uri.getHost();
        String scheme = uri.getScheme();
        return (!TextUtils.isEmpty(scheme) && ("http".equalsIgnoreCase(scheme)
                || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(host) && (host.endsWith(mainDomain)
                || host.endsWith(secondaryDomain) || shortDomain.equals(host)))
                || (IMConfigManager.getInstance().isDebug() && !TextUtils.isEmpty(host)
                && SchemeUtils.isTrustedHost(IMConfigManager.getInstance().getApplication(), host));
    }


    public static boolean isNumeric(String str) {
        try {
            // A null str throws NullPointerException here, which the catch turns into false.
            if (str.contains("tel:")) {
                str = str.substring(4);
            }
            Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]+");
            if (!pattern.matcher(str).matches()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
