package com.cyroza.ecmall.business.bridge.login;

import android.content.Context;

import com.cyroza.mobile.frame.router.GRouter;

/**
 * Opens the app's login screen: the "/SLogin/LoginActivity" route, or, where no screen is registered under it, the
 * screen that handles the "popLogin://login" link.
 */
public class LoginBridge {

    public static final String LOGIN_ROUTE = "/SLogin/LoginActivity";
    public static final String LOGIN_URI = "popLogin://login";
    public static final String EXTRA_LOGIN_TYPE = "loginType";

    public static void startLogin(Context context, int loginType) {
        Object opened = GRouter.getInstance().build(LOGIN_ROUTE).withString(EXTRA_LOGIN_TYPE, String.valueOf(loginType))
                .navigation(context);
        if (opened == null) {
            GRouter.getInstance().build(LOGIN_URI).withString(EXTRA_LOGIN_TYPE, String.valueOf(loginType))
                    .navigation(context);
        }
    }

    public static void jumpToLogin(Context context) {
        startLogin(context, 0);
    }
}
