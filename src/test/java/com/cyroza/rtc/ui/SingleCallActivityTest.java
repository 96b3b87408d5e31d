package com.cyroza.rtc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.rtc.R;
import com.cyroza.stub.im.MeetingArea;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** A one-to-one call that another user starts, answered, then ended by the caller's hang-up message. */
@RunWith(RobolectricTestRunner.class)
public class SingleCallActivityTest {

    @Test
    public void anIncomingCallIsAnsweredAndClosesWhenTheCallerHangsUp() {
        Application app = RuntimeEnvironment.getApplication();
        MeetingArea area = GMeetingVideoCallActivityTest.signIn(app);
        String me = CurrentUserApi.getVideoUserId();
        MeetingArea.Room room = area.call("s-tea", 20002L, "Green Tea Staff", Long.parseLong(me));
        TRTCCloud callerPhone = TRTCCloud.create(app);
        callerPhone.enterRoom(room.id, "20002", "");
        String call = "{\"groupType\":1,\"callType\":1,\"roomId\":" + room.id + ",\"groupId\":\"s-tea\","
                + "\"caller\":{\"uid\":20002,\"userName\":\"Green Tea Staff\"},\"extraType\":";

        IMPluginManager.getInstance().getVideoChatPlugin().extraOpt(app, call + "10000}", false);
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleCallActivity.class.getName(), ringing.getComponent().getClassName());
        ActivityController<SingleCallActivity> controller = Robolectric.buildActivity(SingleCallActivity.class, ringing).setup();
        SingleCallActivity screen = controller.get();
        assertTrue(((TextView) screen.findViewById(R.id.single_user_name)).getText().toString().contains("Green Tea Staff"));
        assertEquals("邀请你视频通话", ((TextView) screen.findViewById(R.id.single_call_state)).getText().toString());

        screen.findViewById(R.id.single_accept).performClick();
        PopTestSupport.waitFor(() -> "通话中".equals(((TextView) screen.findViewById(R.id.single_call_state)).getText().toString()));
        assertEquals(Arrays.asList("20002", me), TRTCCloud.usersIn(room.id));
        assertEquals(View.GONE, screen.findViewById(R.id.single_accept).getVisibility());

        // the service's "meeting over" message closes the screen
        IMPluginManager.getInstance().getVideoChatPlugin().extraOpt(app, call + "10003}", false);
        PopTestSupport.waitFor(screen::isFinishing);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("20002"), TRTCCloud.usersIn(room.id));
        callerPhone.destroy();
    }
}
