package com.cyroza.pop.ui.activity;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.activity.login.LoginActivity;
import com.cyroza.stub.shop.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start path of issue #3: Splash -> Login or Home, with the device registration and the stored login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The screen the activity opens next (the splash hands on after 2 s of the main looper's clock). */
    private static Activity follow(Activity from) {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(from).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("nothing opened by " + from.getClass().getSimpleName(), System.currentTimeMillis() < end);
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                    next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstStartRegistersTheDeviceAndALoginOpensHomeWithTheWorkbench() {
        ShopBackend backend = PopTestSupport.backend();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        Activity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(backend.devices().containsKey(sp.getDeviceId()));

        ((EditText) login.findViewById(R.id.login_tv_username)).setText("gmpop001");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Pop#2024a");
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ((CheckBox) login.findViewById(R.id.login_compatcheckbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();

        Activity home = follow(login);
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("gmpop001", backend.userOf(sp.getToken()));
        assertEquals("20001", sp.getImId());
        waitFor(() -> shows(home, "12850.50") && shows(home, "系统将于周六凌晨2点升级维护"));
    }

    @Test
    public void aLaterStartGoesHomeWithTheStoredLoginAndToLoginOnceTheTokenIsRefused() {
        ShopBackend backend = PopTestSupport.login("gmpop001");
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(HomeActivity.class, follow(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());

        backend.revokeToken(sp.getToken());
        assertEquals(LoginActivity.class, follow(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
        assertFalse(sp.isLoggedIn());
    }
}
