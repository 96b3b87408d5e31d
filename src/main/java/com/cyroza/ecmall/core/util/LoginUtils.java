package com.cyroza.ecmall.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.mobile.frame.router.GRouter;

/** Opens the login screen (for a result where the caller is an activity) and logs the user out. */
public class LoginUtils {

    /** What the mall's screens call to have the user log in. */
    public interface LoginManagerInterface {
        void startLogin(Context context, Bundle extras, int requestCode);
    }

    private static final LoginManagerInterface LOGIN_MANAGER = new LoginManagerInterface() {
        @Override
        public void startLogin(Context context, Bundle extras, int requestCode) {
            for (String path : new String[]{LoginBridge.LOGIN_ROUTE, LoginBridge.LOGIN_URI}) {
                GRouter.Postcard postcard = GRouter.getInstance().build(path);
                if (extras != null) {
                    postcard.getExtras().putAll(extras);
                }
                Object opened = context instanceof Activity
                        ? postcard.navigation((Activity) context, requestCode) : postcard.navigation(context);
                if (opened != null) {
                    return;
                }
            }
        }
    };

    public static LoginManagerInterface getLoginManagerInterface() {
        return LOGIN_MANAGER;
    }

    /** Forgets the logged-in user; with toLogin, opens the login screen. */
    public static void loginOut(boolean toLogin) {
        CurrentUserApi.getInstance().setUserInfo(null);
        if (toLogin) {
            LoginBridge.jumpToLogin(null);
        }
    }
}
