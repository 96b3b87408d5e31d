package com.cyroza.pop.ui.activity;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyroza.im.IMService;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.binder.IMBinder;
import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.activity.login.LoginActivity;
import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.im.ImServer;
import com.cyroza.stub.shop.ShopBackend;
import com.orhanobut.dialogplus.DialogPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import io.netty.channel.Channel;
import io.netty.channel.nio.NioEventLoopGroup;

/** The start path: Splash -> Login or Home, with the device registration and the stored login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static IMBinder imService;

    /**
     * The stand-in IM server, and the app's IM service bound as the system binds it (Robolectric binds none). On a
     * device the service runs in its own process (":im"), which a logout kills; here it shares the test's JVM, so
     * that kill is left out.
     */
    @Before
    public void bindImService() throws ReflectiveOperationException {
        freshPreferences();
        ImServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (imService == null) {
            Robolectric.setupService(IMService.class);
            imService = new IMBinder() {
                @Override
                public void killIMServiceProcess() {
                }
            };
            IMBinderProxy.getInstance().setBinder(imService);
        }
        ComponentName name = new ComponentName(app, IMService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, imService);
        IMServiceProxy.getInstance().onServiceConnected(name, imService);
    }

    /** A device's first start: SPUtils keeps the first test's preferences in a static, each test starts its own app. */
    public static void freshPreferences() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = SPUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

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
    public void firstStartRegistersTheDeviceAndALoginOpensHomeWithTheWorkbenchUntilALoginElsewhere() throws Exception {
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
        // GIM.login: the IM server took user 20001 with this login's IM token
        waitFor(() -> IMManager.getInstance().isServiceConnected() && sp.getImToken().equals(ImServer.start().sessionToken(20001)));

        // the account's login on another phone (its own IM token from the shop login) kicks the app's
        // IM session (the IM status listeners hear it), whose token ends with it: the app goes to the login screen
        // and leaves the other phone online
        AtomicBoolean kicked = new AtomicBoolean();
        LocalBroadcastManager.getInstance(AppUtils.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                kicked.set(true);
            }
        }, new IntentFilter(GRouter.ACTION_PREFIX + "im/kickout"));
        NioEventLoopGroup group = new NioEventLoopGroup(1);
        BlockingQueue<Protocol> framesOfOther = new LinkedBlockingQueue<>();
        Channel other = ImTestSession.connect(group, 20001, ImServer.issueToken(20001), (byte) 0, framesOfOther);
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> kicked.get() && shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(com.cyroza.pop.poploginmodule.ui.activity.LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().resolveActivity(app.getPackageManager()).getClassName());
        assertFalse(sp.isLoggedIn());
        Thread.sleep(500);
        for (Protocol frame : framesOfOther) {
            assertTrue("the other phone was kicked back", frame.command != 4);
        }
        assertTrue(other.isActive());
        other.close();
        group.shutdownGracefully();
    }

    @Test
    public void aStoredLoginOnAnotherDeviceLogsImInAndTheSettingsLogOutEndsTheSession() {
        PopTestSupport.login("gmpop001");
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.saveDeviceId("dev-another-phone");
        assertEquals(HomeActivity.class, follow(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
        waitFor(IMManager.getInstance()::isServiceConnected);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_outlogin).performClick();
        ((DialogPlus) PopTestSupport.field(setting, "dialog_del")).findViewById(R.id.btn_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sp.isLoggedIn());
        assertFalse(IMManager.getInstance().isServiceConnected());
    }

    @Test
    public void aNetworkErrorStillOpensHomeAndAPushLaunchOpensHomeAtOnce() {
        PopTestSupport.login("gmpop001");
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).saveDeviceId("dev-another-phone");
        System.setProperty(ServerOverride.PROPERTY, "http://127.0.0.1:1"); // nothing listens there
        try {
            assertEquals(HomeActivity.class, follow(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
        } finally {
            System.setProperty(ServerOverride.PROPERTY, "http://127.0.0.1:" + StubHttpServer.get().port());
        }

        String url = "https://m.shop.example/notice/1.html";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("MESSAGE_ID", "m-1").putExtra("PUSH_SCHEME_URL", url);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(url, home.getStringExtra("mPushSchemeUrl"));
        assertTrue(splash.isFinishing());
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(url, shadowOf(opened).getNextStartedActivity().getStringExtra("wap_url"));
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
