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

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivityTest;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.manager.IMLoginManager;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.databinding.ImGroupMemberAddBinding;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.ui.floatvideo.BeatVideoService;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayoutManager;
import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.im.GroupArea;
import com.cyroza.stub.im.MeetingArea;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mx.mine.model.bean.AddOrDeleteGroupMember;
import com.tencent.trtc.TRTCCloud;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * gmpop001's group video meeting in its video-guide group (the IM stand-in's data, guide 20002),
 * both ways: the app starts it from the group chat's 视频指导 entry, and the guide's phone (a second IM client)
 * starts one that rings the app through IM; the invitations and the end reach the other side as IM messages of type 99.
 */
@RunWith(RobolectricTestRunner.class)
public class GMeetingVideoCallActivityTest {

    private static final String GUIDE_GROUP = "9000000001";

    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void theVideoGuideEntryRingsTheGuideWhoAnswersAndHangingUpEndsItForBoth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MeetingArea area = online(app);

        // the group chat, opened as its row in 我的群聊 opens it; its members are loaded for the call
        Activity groups = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBridge.startGroupChatWithType(groups, 2, 2, GUIDE_GROUP);
        ActivityController<ChatActivity> chatScreen =
                Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity()).setup();
        ChatActivity chat = chatScreen.get();
        View entry = chat.findViewById(com.cyroza.mim.R.id.tv_video_guide);
        assertEquals(View.VISIBLE, entry.getVisibility());
        GMemberTask members = PopTestSupport.field(chat, "mGMemberTask");
        PopTestSupport.waitFor(() -> IMRealmHelper.getInstance().queryGroup(GUIDE_GROUP) != null && members.getGroupMembers().size() == 2);

        // 视频指导 calls the group's guide
        entry.performClick();
        Intent[] call = new Intent[1];
        PopTestSupport.waitFor(() -> (call[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(GMeetingVideoCallActivity.class.getName(), call[0].getComponent().getClassName());
        ActivityController<GMeetingVideoCallActivity> controller =
                Robolectric.buildActivity(GMeetingVideoCallActivity.class, call[0]).setup();
        GMeetingVideoCallActivity meeting = controller.get();
        assertTrue(PopTestSupport.shows(meeting, "Green Tea Staff"));

        // the guide's phone rings: the invitation, then it answers at the service and enters the video room
        JsonObject invitation = meetingNews(im.peerReceives());
        assertEquals(10000, invitation.get("extraType").getAsInt());
        assertEquals(GUIDE_GROUP, invitation.get("groupId").getAsString());
        assertEquals(20001, invitation.getAsJsonObject("caller").get("uid").getAsLong());
        int roomId = invitation.get("roomId").getAsInt();
        phone("room/enterRoom.do", "{\"roomId\":" + roomId + ",\"user\":{\"uid\":20002}}");
        TRTCCloud guidePhone = TRTCCloud.create(app);
        guidePhone.enterRoom(roomId, "20002", "");
        VideoMeetingLayoutManager tiles = meeting.findViewById(R.id.trtc_layout_manager);
        PopTestSupport.waitFor(() -> tiles.findCloudViewView("20002") != null && !tiles.findCloudViewView("20002").isLoading());
        assertTrue(tiles.findCloudViewView("20002").getUserNameTv().getText().toString().contains("Green Tea Staff"));
        assertEquals(Arrays.asList("20001", "20002"), TRTCCloud.usersIn(roomId));

        // hang up: the screen closes and the guide hears that the meeting is over
        meeting.findViewById(R.id.ll_hangup).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        PopTestSupport.waitFor(() -> meeting.isFinishing() && area.roomOf(GUIDE_GROUP) == null);
        assertEquals(10003, meetingNews(im.peerReceives()).get("extraType").getAsInt());
        controller.pause().stop().destroy();
        chatScreen.pause().stop().destroy();
        assertEquals(Collections.singletonList("20002"), TRTCCloud.usersIn(roomId));
        guidePhone.destroy();
    }

    /** In a group of three, 视频指导 first picks among the group's members (one who is no friend of the
     *  user's too), 完成 hands them back and the call rings the group's guide; no one is invited into the group. */
    @Test
    public void inAGroupOfThreeTheVideoGuideEntryPicksAmongTheMembersAndRingsTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        online(app);
        // buyer011 (no friend of gmpop001's) joins the group from its phone; the guide's phone is told
        Request join = new Request.Builder().url(StubHttpServer.get().address() + "/im-platform-group/group/joinGroup.json")
                .header("Cookie", "imUserId=20011; imToken=imtk-20011-k1")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"groupId\":\"" + GUIDE_GROUP + "\"}")).build();
        new OkHttpClient().newCall(join).execute().close();
        assertEquals(3637479158L, im.peerReceives().getSenderId());

        Activity groups = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBridge.startGroupChatWithType(groups, 2, 2, GUIDE_GROUP);
        ActivityController<ChatActivity> chatScreen =
                Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity()).setup();
        ChatActivity chat = chatScreen.get();
        GMemberTask members = PopTestSupport.field(chat, "mGMemberTask");
        PopTestSupport.waitFor(() -> IMRealmHelper.getInstance().queryGroup(GUIDE_GROUP) != null && members.getGroupMembers().size() == 3);

        // 视频指导 opens the member picker, which lists the members but the user
        chat.findViewById(com.cyroza.mim.R.id.tv_video_guide).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChatActivity.REQUEST_CODE_ADD_GROUP, pick.requestCode);
        assertEquals(GroupMemberAddActivity.class.getName(), pick.intent.getComponent().getClassName());
        ActivityController<GroupMemberAddActivity> picking = Robolectric.buildActivity(GroupMemberAddActivity.class, pick.intent).setup();
        GroupMemberAddActivity picker = picking.get();
        ImGroupMemberAddBinding binding = PopTestSupport.field(picker, "binding");
        RecyclerView list = binding.memberListView.getRefreshableView();
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(list);
            return PopTestSupport.texts(list).containsAll(Arrays.asList("Green Tea Staff", "Tea Buyer"));
        });
        assertFalse(PopTestSupport.texts(list).contains("Green Tea Shop"));
        GroupMemberAddActivityTest.click(list, "Green Tea Staff");
        PopTestSupport.layout(list);
        GroupMemberAddActivityTest.click(list, "Tea Buyer");
        binding.titleBar.getRightTextView().performClick();

        // 完成 hands the picked members back, and the chat calls
        ShadowActivity picked = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        List<AddOrDeleteGroupMember.InviteMember> chosen =
                ((AddOrDeleteGroupMember) picked.getResultIntent().getSerializableExtra("groupmember")).members;
        assertEquals(new HashSet<>(Arrays.asList("20002", "20011")),
                new HashSet<>(Arrays.asList(chosen.get(0).userId, chosen.get(1).userId)));
        picking.pause().stop().destroy();
        shadowOf(chat).receiveResult(pick.intent, picked.getResultCode(), picked.getResultIntent());
        Intent[] call = new Intent[1];
        PopTestSupport.waitFor(() -> (call[0] = shadowOf(chat).getNextStartedActivity()) != null
                && GMeetingVideoCallActivity.class.getName().equals(call[0].getComponent().getClassName()));
        ActivityController<GMeetingVideoCallActivity> controller =
                Robolectric.buildActivity(GMeetingVideoCallActivity.class, call[0]).setup();
        GMeetingVideoCallActivity meeting = controller.get();
        assertTrue(PopTestSupport.shows(meeting, "Green Tea Staff"));

        // the guide's phone rings next, and the group keeps its three members
        JsonObject invitation = meetingNews(im.peerReceives());
        assertEquals(10000, invitation.get("extraType").getAsInt());
        assertEquals(GUIDE_GROUP, invitation.get("groupId").getAsString());
        assertEquals(Arrays.asList(20002L, 20001L, 20011L), GroupArea.start().members(GUIDE_GROUP));

        meeting.findViewById(R.id.ll_hangup).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        PopTestSupport.waitFor(meeting::isFinishing);
        controller.pause().stop().destroy();
        chatScreen.pause().stop().destroy();
    }

    @Test
    public void theGuidesInvitationRingsTheAppAndAnsweringJoinsItUntilTheGuideHangsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        online(app);
        JsonObject opened = phone("room/enterAndInvite.do", "{\"groupId\":\"" + GUIDE_GROUP + "\",\"groupType\":2,"
                + "\"callType\":1,\"caller\":{\"uid\":20002,\"userName\":\"Green Tea Staff\"},\"calleds\":[{\"uid\":20001}]}");
        int roomId = opened.getAsJsonObject("data").get("roomId").getAsInt();
        TRTCCloud guidePhone = TRTCCloud.create(app);
        guidePhone.enterRoom(roomId, "20002", "");

        // the invitation comes over IM and rings: the call screen and the ringing service's notice
        Intent[] ringing = new Intent[1];
        PopTestSupport.waitFor(() -> (ringing[0] = shadowOf(app).getNextStartedActivity()) != null
                && GMeetingVideoCallActivity.class.getName().equals(ringing[0].getComponent().getClassName()));
        ServiceController<BeatVideoService> beat = Robolectric.buildService(BeatVideoService.class,
                shadowOf(app).getNextStartedService()).create();
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
        ActivityController<GMeetingVideoCallActivity> controller =
                Robolectric.buildActivity(GMeetingVideoCallActivity.class, ringing[0]).setup();
        GMeetingVideoCallActivity meeting = controller.get();
        TextView sponsor = meeting.findViewById(R.id.tv_sponsor_user_name);
        assertTrue(sponsor.getText().toString().contains("Green Tea Staff"));
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.layout_dialing).getVisibility());

        // answer: the service lets the app in, and the room has the guide and the app
        meeting.findViewById(R.id.iv_dialing).performClick();
        VideoMeetingLayoutManager tiles = meeting.findViewById(R.id.trtc_layout_manager);
        PopTestSupport.waitFor(() -> tiles.findCloudViewView("20002") != null && !tiles.findCloudViewView("20002").isLoading());
        assertEquals(Arrays.asList("20002", "20001"), TRTCCloud.usersIn(roomId));
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_media_layout).getVisibility());

        // the network drops and is back within a minute: the call goes on
        meeting.getMeetingFragment().showNetError(true);
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.tv_net_error).getVisibility());
        meeting.getMeetingFragment().showNetError(false);
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertFalse(meeting.isFinishing());

        // the guide hangs up: the meeting ends here too
        phone("room/hangUp.do", "{\"roomId\":" + roomId + ",\"caller\":{\"uid\":20002}}");
        guidePhone.exitRoom();
        PopTestSupport.waitFor(meeting::isFinishing);
        controller.pause().stop().destroy();
        assertEquals(Collections.emptyList(), TRTCCloud.usersIn(roomId));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
        beat.destroy();
        guidePhone.destroy();
    }

    /** gmpop001 online in IM as the app's start logs it in (with the stand-ins' groups), the guide's phone online too. */
    private MeetingArea online(Application app) throws Exception {
        MeetingArea area = MeetingArea.start().reset();
        GroupArea.start().reset().seed();
        // the IM dispatch rings through the Application it was installed with, this JVM's first test's (one process
        // runs one Application in the app): this test's, so its screens and notices are seen here
        Field context = MessageDispatch.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(MessageDispatch.getInstance(), app);
        im = ImTestSession.start(20002, "imtk-20002-b2");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return area;
    }

    /** The extra of a meeting's IM message (type 99, kept in no conversation). */
    private static JsonObject meetingNews(ProtoIM.ImMsg msg) {
        assertEquals(99, msg.getMsgType());
        assertEquals(0, msg.getMsgSeqId());
        return JsonParser.parseString(msg.getExtra()).getAsJsonObject();
    }

    /** The guide's phone calls the meeting service. */
    private static JsonObject phone(String path, String json) throws Exception {
        Request request = new Request.Builder().url(StubHttpServer.get().address() + "/" + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertTrue(answer.toString(), answer.get("success").getAsBoolean());
            return answer;
        }
    }

    /** gmpop001 signed in to IM, whose login hands the user to the video plugin; camera and microphone allowed. */
    static MeetingArea signIn(Application app) {
        MeetingArea area = MeetingArea.start().reset();
        PopTestSupport.login("gmpop001");
        SPUtils sp = SPUtils.getInstance(app);
        CurrentUserApi.getInstance().setUserInfo(new IMUserInfo(sp.getImToken(), sp.getImId(), sp.getUserId(), sp.getToken()));
        IMLoginManager.getInstance().setupVideoChat(app); // as ImInstance.loginIM does
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return area;
    }
}
