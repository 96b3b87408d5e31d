/*
 * Fixed addresses for two agreement pages: one bundled in app assets, one served remotely.
 */
package com.cyroza.pop.bean.popstatic;

public class PopDefaultValue {
    public static final String URL_AGREEMENT = "file:///android_asset/agreement.html";
    public static final String URL_PRIVACY_AGREEMENT = "https://promo.example/html/privacy.html";
}
