package com.cyroza.im.business.group.view.activity;

import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.helper.CookieInterceptor;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.activity.login.LoginActivity;
import com.cyroza.stub.im.ImServer;
import com.cyroza.stub.shop.ShopBackend;

import okhttp3.Interceptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A saved login of an account, as the IM screens see it after the app's start (SplashActivity -> GIM.login), or a
 *  login on the login screen. */
public final class ImSignIn {

    private ImSignIn() {
    }

    public static void as(String userCode) {
        ImServer.start();
        PopTestSupport.login(userCode);
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // ImInstance.loginIM keeps the user first; the rest of that login waits on io.realm.CommonModuleMediator
        CurrentUserApi.getInstance().setUserInfo(new IMUserInfo(sp.getImToken(), sp.getImId(), sp.getUserId(), sp.getToken()));
        readCookiesOf(sp);
    }

    /** A login on the login screen (with the account's password; the device registers first): the app saves it, and
     *  GIM.login logs IM in and pulls the friends, which this waits for. */
    public static void onLoginScreen(String userCode) {
        ImServer.start();
        ShopBackend backend = PopTestSupport.backend();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        readCookiesOf(sp);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PopTestSupport.waitFor(sp::isDevice);
        ((EditText) login.findViewById(R.id.login_tv_username)).setText(userCode);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(backend.account(userCode).get("password").getAsString());
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ((CheckBox) login.findViewById(R.id.login_compatcheckbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        PopTestSupport.waitFor(() -> login.isFinishing() && !FriendInfoHelper.getInstance().getAllFriends().isEmpty());
    }

    /** The app's one HTTP client outlives a test's Application: its cookie interceptor reads this one's login. */
    private static void readCookiesOf(SPUtils sp) {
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
