package com.cyroza.pop.poploginmodule.ui.activity;

import static com.cyroza.pop.PopTestSupport.waitFor;
import static com.cyroza.pop.PopTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.activity.order.OrderDetailActivity;
import com.cyroza.pop.ui.activity.login.UserAgreementActivity;
import com.cyroza.stub.shop.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    public static class MainLoginEvents {
        int count;

        @Subscribe(code = 10003)
        public void onLogin() {
            count++;
        }
    }

    @Test
    public void aRefusedTokenReLogsInThroughTheRouteAndTheScreensWorkAgain() {
        ShopBackend backend = PopTestSupport.backend();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.saveLoginInfo("tk-expired", "10001", "20001", "imtk-20001-a1");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("subOrderId", "S2405200001").putExtra("orderState", "PR");
        OrderDetailActivity refused = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        waitFor(() -> shadowOf(refused).peekNextStartedActivity() != null);
        Intent route = shadowOf(refused).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), route.getComponent().getClassName());

        MainLoginEvents events = new MainLoginEvents();
        RxBus.getInstance().register(events);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, route).setup().get();
        waitFor(sp::isDevice);
        ((EditText) login.findViewById(R.id.login_tv_username)).setText("gmpop001");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Pop#2024a");
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        login.findViewById(R.id.login_btn).performClick();

        waitFor(login::isFinishing);
        RxBus.getInstance().unregister(events);
        assertEquals("gmpop001", backend.userOf(sp.getToken()));
        assertEquals(1, events.count);
        OrderDetailActivity again = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        waitFor(() -> PopTestSupport.shows(again, "王**"));
    }

    @Test
    public void aSellerOutsideGmpopNeedsTheSmsCodeAndACaptchaAfterThreeFailures() {
        ShopBackend backend = PopTestSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(SPUtils.getInstance(RuntimeEnvironment.getApplication())::isDevice);

        login.findViewById(R.id.login_tv_agreement).performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement.html", agreement.getStringExtra("url"));

        ((EditText) login.findViewById(R.id.login_tv_username)).setText("seller003");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Pop#2024c");
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> login.findViewById(R.id.login_rl).getVisibility() == View.VISIBLE);
        assertEquals("138****0003", ((TextView) login.findViewById(R.id.login_tv_phone)).getText().toString());

        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入短信验证码", lastToast());

        ((EditText) login.findViewById(R.id.login_smsword)).setText("000000");
        for (int i = 0; i < 3; i++) {
            login.findViewById(R.id.login_btn).performClick();
            waitFor(() -> "请输入正确的短信验证码".equals(lastToast()));
            org.robolectric.shadows.ShadowToast.reset();
        }
        assertEquals(View.GONE, login.findViewById(R.id.login_rl_image).getVisibility());
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "请输入验证码".equals(lastToast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_rl_image).getVisibility());
        assertFalse(login.isFinishing());
    }
}
