package com.cyroza.pop.poploginmodule.ui.activity;

import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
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
    public void reLoginThroughTheRouteStoresTheTokenSignalsAndCloses() {
        ShopBackend backend = PopTestSupport.backend();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UIRouter.getInstance().openUri(caller, "popLogin://login", null));
        Intent route = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), route.getComponent().getClassName());

        MainLoginEvents events = new MainLoginEvents();
        RxBus.getInstance().register(events);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, route).setup().get();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        waitFor(sp::isDevice);
        ((EditText) login.findViewById(R.id.login_tv_username)).setText("gmpop001");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Pop#2024a");
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        login.findViewById(R.id.login_btn).performClick();

        waitFor(login::isFinishing);
        RxBus.getInstance().unregister(events);
        assertEquals("gmpop001", backend.userOf(sp.getToken()));
        assertEquals(1, events.count);
    }
}
