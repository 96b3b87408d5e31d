package com.cyroza.ecmall.push.gome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.cyroza.ecmall.push.core.GPushContext;
import com.cyroza.pop.ui.activity.SplashActivity;
import com.cyroza.stub.push.PushServerStub;

import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;

import org.apache.mina.core.session.DummySession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void pushedMessageShowsOneNotificationThatOpensTheApp() throws Exception {
        PushServerStub server = PushServerStub.start();
        server.clear();
        Application app = RuntimeEnvironment.getApplication();
        GPushContext.getInstance().initPushHttp(app, false);
        PushService service = Robolectric.buildService(PushService.class).create().get();
        GomeMsg pushed = GomeMsg.newBuilder().setType(GomeMsg.MsgType.PUSH_MSG)
                .setBody(GomeMsg.Body.newBuilder().addPushMsg(GomeMsg.PushMsg.newBuilder().setMsgId("m-5")
                        .setContent("{\"mId\":\"m-5\",\"title\":\"New order\",\"body\":\"Order 9 paid\","
                                + "\"surl\":\"popShop://order?id=9\"}")))
                .build();
        MessageHandler handler = new MessageHandler("token", "server", service.myHandler);

        handler.messageReceived(new DummySession(), pushed);
        shadowOf(Looper.getMainLooper()).idle();
        handler.messageReceived(new DummySession(), pushed);
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New order", String.valueOf(shadowOf(shown.get(0)).getContentTitle()));
        assertEquals("Order 9 paid", String.valueOf(shadowOf(shown.get(0)).getContentText()));
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("popShop://order?id=9", opens.getStringExtra("PUSH_SCHEME_URL"));
        for (int i = 0; i < 100 && !"2".equals(server.messageStates.get("m-5")); i++) {
            Thread.sleep(50);
        }
        assertEquals("2", server.messageStates.get("m-5"));
    }
}
