package com.cyroza.ecmall.push.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.core.GPushContext;
import com.cyroza.stub.push.PushServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {

    private Application app;
    private PushServerStub server;

    @Before
    public void setUp() {
        server = PushServerStub.start();
        server.clear();
        app = RuntimeEnvironment.getApplication();
        GPushContext.getInstance().initPushHttp(app, false);
    }

    private void await(int calls) throws InterruptedException {
        for (int i = 0; i < 100 && server.calls.size() < calls; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceRegistersOnceUntilTheVersionGrows() throws InterruptedException {
        PushUtils.registerPushAndGetHeartTime(app);
        await(1);
        String token = Push.getClientId(app);
        assertTrue(server.devices.containsKey(token));
        assertEquals("Y", PushSp.init(app).getString("push_is_register_success", ""));
        assertEquals(token, PushSp.init(app).getString("push_register_token", ""));

        PushUtils.registerPushAndGetHeartTime(app);
        Thread.sleep(300);
        assertEquals(1, server.calls.size());
    }

    @Test
    public void launchIntentGivesTheMessageAndReportsItOpened() throws InterruptedException {
        Intent intent = new Intent()
                .putExtra("MESSAGE_ID", "m-17")
                .putExtra("PUSH_SCHEME_URL", "popShop://order?id=9");
        Push push = PushUtils.getPushMessage(app, intent, null);
        assertEquals("popShop://order?id=9", push.getSelfDefineContent());
        await(1);
        assertEquals("3", server.messageStates.get("m-17"));

        Push none = PushUtils.getPushMessage(app, null, null);
        assertNull(none.getSelfDefineContent());
    }
}
