package com.cyroza.ecmall.push.gome;

import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.pop.ui.activity.HomeActivity;
import com.cyroza.pop.ui.activity.SplashActivity;
import com.cyroza.pop.ui.activity.SplashActivityTest;
import com.cyroza.pop.ui.activity.login.LoginActivity;
import com.cyroza.stub.push.PushConnectionServer;
import com.cyroza.stub.push.PushServerStub;
import com.cyroza.stub.shop.ShopBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /** Before the Application: its start registers the device with the push server (PushServerStub). */
    @BeforeClass
    public static void startServers() {
        ShopBackend.start();
        PushConnectionServer.start();
    }

    /** The next start the app asked of its push service (the system starts it; Robolectric only records it). */
    private static Intent nextPushServiceStart(Application app) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !PushService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void theDeviceLogsInAndAPushedMessageShowsOneNotificationThatOpensItsPage() throws Exception {
        SplashActivityTest.freshPreferences();
        Application app = RuntimeEnvironment.getApplication();
        PushConnectionServer server = PushConnectionServer.start();
        String token = Push.getClientId(app);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(splash.get()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> PushServerStub.start().devices.containsKey(token));

        ServiceController<PushService> service = Robolectric.buildService(PushService.class, nextPushServiceStart(app))
                .create().startCommand(0, 1);
        waitFor(() -> server.loggedIn.containsKey(token));

        String page = "https://m.shop.example/notice/1.html";
        assertTrue(server.push(token, "m-28", "新订单", "订单 9 已付款", page));
        waitFor(() -> server.waiting.get(token).isEmpty());
        server.push(token, "m-28", "新订单", "订单 9 已付款", page);
        waitFor(() -> server.waiting.get(token).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新订单", String.valueOf(shadowOf(shown.get(0)).getContentTitle()));
        assertEquals("订单 9 已付款", String.valueOf(shadowOf(shown.get(0)).getContentText()));
        waitFor(() -> "2".equals(PushServerStub.start().messageStates.get("m-28")));

        // the tap: the push launch (Splash) hands the page to Home, and the message counts as opened
        shown.get(0).contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        ActivityController<SplashActivity> launch = Robolectric.buildActivity(SplashActivity.class, tapped).setup();
        Intent home = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(page, home.getStringExtra("mPushSchemeUrl"));
        waitFor(() -> "3".equals(PushServerStub.start().messageStates.get("m-28")));

        // the app's stop (GomePushClient.unRegister): the device logs out and its connection ends
        PushService.actionStop(app);
        service.withIntent(nextPushServiceStart(app)).startCommand(0, 2).destroy();
        waitFor(() -> !server.loggedIn.containsKey(token));
        launch.destroy();
        splash.destroy();
    }

    @Test
    public void theDeviceStaysLoggedInWhenTheServiceGetsTheStartsItAskedForAfterConnecting() throws Exception {
        SplashActivityTest.freshPreferences();
        Application app = RuntimeEnvironment.getApplication();
        PushConnectionServer server = PushConnectionServer.start();
        String token = Push.getClientId(app);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> PushServerStub.start().devices.containsKey(token));
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, nextPushServiceStart(app))
                .create().startCommand(0, 1);
        waitFor(() -> server.loggedIn.containsKey(token));

        // the system hands the service every start it asked for meanwhile
        int startId = 2;
        for (Intent start = nextPushServiceStart(app); start != null; start = nextPushServiceStart(app)) {
            service.withIntent(start).startCommand(0, startId++);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(server.loggedIn.containsKey(token));

        PushService.actionStop(app);
        service.withIntent(nextPushServiceStart(app)).startCommand(0, startId).destroy();
        waitFor(() -> !server.loggedIn.containsKey(token));
        splash.destroy();
    }
}
