package com.cyroza.rtc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.chat.manager.IMLoginManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.ui.floatvideo.BeatVideoService;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayout;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayoutManager;
import com.cyroza.stub.im.MeetingArea;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Issue #10 job 7: a group video call through IM's video chat plugin, against the meeting stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GMeetingVideoCallActivityTest {

    @Test
    public void aGroupCallSeesTheMemberWhoAnswersAndHangingUpEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        MeetingArea area = signIn(app);

        // the group chat's video call, as ImInstance.startGroupVideoCalling makes it: the group owner is called
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ImModel.UserInfo owner = new ImModel.UserInfo();
        owner.userId = 20002L;
        owner.userName = "Green Tea Staff";
        owner.workTypeDesc = "导购";
        IMPluginManager.getInstance().getVideoChatPlugin().startGroupCalling(chat, Collections.singletonList(owner), "g-tea", 1);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(GMeetingVideoCallActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GMeetingVideoCallActivity> controller =
                Robolectric.buildActivity(GMeetingVideoCallActivity.class, intent).setup();
        GMeetingVideoCallActivity meeting = controller.get();
        assertTrue(PopTestSupport.shows(meeting, "Green Tea Staff"));
        assertTrue(IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine());

        // the service opened the room and the caller is in it; the owner answers and enters the room
        PopTestSupport.waitFor(() -> area.roomOf("g-tea") != null && !TRTCCloud.usersIn(area.roomOf("g-tea").id).isEmpty());
        int roomId = area.roomOf("g-tea").id;
        String me = CurrentUserApi.getVideoUserId();
        assertEquals(Collections.singletonList(me), TRTCCloud.usersIn(roomId));
        TRTCCloud ownerPhone = TRTCCloud.create(app);
        ownerPhone.enterRoom(roomId, "20002", "");
        VideoMeetingLayoutManager tiles = meeting.findViewById(R.id.trtc_layout_manager);
        PopTestSupport.waitFor(() -> tiles.findCloudViewView("20002") != null && !tiles.findCloudViewView("20002").isLoading());
        assertEquals(Arrays.asList(me, "20002"), TRTCCloud.usersIn(roomId));
        VideoMeetingLayout ownerTile = tiles.findCloudViewView("20002");
        assertTrue(ownerTile.getUserNameTv().getText().toString().contains("Green Tea Staff"));
        assertNotNull(tiles.findCloudViewView(me));

        // hang up: the caller leaves the room, the service ends the meeting, the screen closes
        meeting.findViewById(R.id.ll_hangup).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        PopTestSupport.waitFor(() -> meeting.isFinishing() && area.roomOf("g-tea") == null);
        assertEquals(Collections.singletonList("20002"), TRTCCloud.usersIn(roomId));
        controller.pause().stop().destroy();
        assertFalse(GMeetingManager.getInstance().isBusyLine());
        ownerPhone.destroy();
        assertNull(area.roomOf("g-tea"));
    }

    /** gmpop001 signed in to IM, whose login hands the user to the video plugin; camera and microphone allowed. */
    static MeetingArea signIn(Application app) {
        MeetingArea area = MeetingArea.start().reset();
        PopTestSupport.login("gmpop001");
        SPUtils sp = SPUtils.getInstance(app);
        CurrentUserApi.getInstance().setUserInfo(new IMUserInfo(sp.getImId(), sp.getUserId(), sp.getImToken(), sp.getToken()));
        IMLoginManager.getInstance().setupVideoChat(app); // as ImInstance.loginIM does
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return area;
    }

    @Test
    public void anInvitationMessageRingsAndAnsweringJoinsTheCallerUntilTheCallerLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        MeetingArea area = signIn(app);
        String me = CurrentUserApi.getVideoUserId();
        MeetingArea.Room room = area.call("g-tea", 20002L, "Green Tea Staff", Long.parseLong(me));
        TRTCCloud callerPhone = TRTCCloud.create(app);
        callerPhone.enterRoom(room.id, "20002", "");

        // the meeting's start message, as MessageDispatch hands a message's extra to the plugin
        String extra = "{\"extraType\":10000,\"groupType\":2,\"callType\":1,\"roomId\":" + room.id
                + ",\"groupId\":\"g-tea\",\"caller\":{\"uid\":20002,\"userName\":\"Green Tea Staff\"},"
                + "\"calleds\":[{\"uid\":20002},{\"uid\":" + me + "}]}";
        IMPluginManager.getInstance().getVideoChatPlugin().extraOpt(app, extra, false);
        Intent[] ringing = new Intent[1];
        PopTestSupport.waitFor(() -> (ringing[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(GMeetingVideoCallActivity.class.getName(), ringing[0].getComponent().getClassName());
        // the ringing service posts the call notice
        ServiceController<BeatVideoService> beat = Robolectric.buildService(BeatVideoService.class,
                shadowOf(app).getNextStartedService()).create();
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
        ActivityController<GMeetingVideoCallActivity> controller =
                Robolectric.buildActivity(GMeetingVideoCallActivity.class, ringing[0]).setup();
        GMeetingVideoCallActivity meeting = controller.get();
        TextView sponsor = meeting.findViewById(R.id.tv_sponsor_user_name);
        assertTrue(sponsor.getText().toString().contains("Green Tea Staff"));
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.layout_dialing).getVisibility());

        // answer: the service lets me in, and the room has the caller and me
        meeting.findViewById(R.id.iv_dialing).performClick();
        VideoMeetingLayoutManager tiles = meeting.findViewById(R.id.trtc_layout_manager);
        PopTestSupport.waitFor(() -> tiles.findCloudViewView("20002") != null && !tiles.findCloudViewView("20002").isLoading());
        assertEquals(Arrays.asList("20002", me), TRTCCloud.usersIn(room.id));
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_media_layout).getVisibility());

        // the caller leaves: the call ends here too
        callerPhone.exitRoom();
        PopTestSupport.waitFor(meeting::isFinishing);
        controller.pause().stop().destroy();
        assertEquals(Collections.emptyList(), TRTCCloud.usersIn(room.id));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
        beat.destroy();
        callerPhone.destroy();
    }
}
