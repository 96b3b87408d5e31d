package com.cyroza.im.business.group.view.activity;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.helper.CookieInterceptor;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.im.ImServer;

import okhttp3.Interceptor;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A saved login of an account, as the IM screens see it after the app's start (SplashActivity -> GIM.login). */
public final class ImSignIn {

    private ImSignIn() {
    }

    public static void as(String userCode) {
        ImServer.start();
        PopTestSupport.login(userCode);
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // ImInstance.loginIM keeps the user first; the rest of that login waits on io.realm.CommonModuleMediator
        CurrentUserApi.getInstance().setUserInfo(new IMUserInfo(sp.getImToken(), sp.getImId(), sp.getUserId(), sp.getToken()));
        // the app's one HTTP client outlives a test's Application: its cookie interceptor reads the login just saved
        for (Interceptor interceptor : RetrofitCreateHelper.getOkHttpClient().interceptors()) {
            if (interceptor instanceof CookieInterceptor) {
                try {
                    Field f = CookieInterceptor.class.getDeclaredField("spUtils");
                    f.setAccessible(true);
                    f.set(interceptor, sp);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
