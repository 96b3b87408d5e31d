package com.cyroza.im.chat.chat.ui;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.cyroza.pop.ui.activity.BaseWapActivity;
import com.cyroza.pop.ui.fragment.BasePOPWapFragment;
import com.cyroza.stub.im.ImServer;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.pelrivio.remark.callback.OnRemarkChangedListener;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The friend's remark in the single chat's settings. */
@RunWith(RobolectricTestRunner.class)
public class UserChatSettingActivityTest {

    private ImTestSession im;
    private ActivityController<ChatActivity> chat;
    private ActivityController<UserChatSettingActivity> settings;

    /** The remark cleared again (as the friend screens clear it), the screens left, logged out. */
    @After
    public void logOut() {
        if (im != null) {
            change("");
        }
        if (settings != null) {
            settings.pause().stop().destroy();
        }
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        if (im != null) {
            im.close();
        }
    }

    /** A remark change as the friend screens make it, awaited. */
    private static void change(String remark) {
        AtomicBoolean done = new AtomicBoolean();
        RemarkManager.getInstance().changeRemark(20001, 20003, 3, 0, remark, new OnRemarkChangedListener() {
            @Override
            public void onSuccess(long userId, String stored) {
                done.set(true);
            }

            @Override
            public void onFailure(String error) {
            }
        });
        waitFor(done::get);
    }

    @Test
    public void theFriendsRemarkShowsAndAChangedOneReplacesIt() throws Exception {
        // the user named the friend 20003 on another phone (the same account's cookies)
        ImServer.start();
        new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("cyroza.server") + "/im-platform-friend/atomic/friendship/remark?relatedUserId=20003")
                .header("Cookie", "imUserId=20001; imToken=imtk-20001-a1")
                .put(RequestBody.create(MediaType.parse("application/json"), "{\"name\":\"Sky, leaf supplier\"}"))
                .build()).execute().close();
        // this phone's login pulls the friends with their remarks
        im = ImTestSession.start(20003, "imtk-20003-c3");
        waitFor(() -> "Sky, leaf supplier".equals(RemarkManager.getInstance().getRemarkAsync(20003)));

        // the chat's settings button opens the settings, which name the friend by the remark
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBridge.startGroupChat(from, 1, im.chat);
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        waitFor(() -> true);
        chat.get().findViewById(R.id.ib_chat_setting).performClick();
        settings = Robolectric.buildActivity(UserChatSettingActivity.class,
                shadowOf(chat.get()).getNextStartedActivity()).setup();
        waitFor(() -> shows(settings.get(), "Sky, leaf supplier"));
        assertFalse(shows(settings.get(), "Blue Sky Store"));

        // renamed on the friend screens: the open settings show the new remark
        change("Sky Tea Leaves");
        waitFor(() -> shows(settings.get(), "Sky Tea Leaves"));

        // closed, the settings take no later rename
        UserChatSettingActivity closed = settings.pause().stop().destroy().get();
        settings = null;
        change("Sky Leaves");
        assertEquals("Sky Tea Leaves", ((TextView) closed.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** A finger on 举报 opens the app's web screen with the report page of the friend. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnReportOpensTheReportPage() {
        ImSignIn.as("gmpop001");
        // as the chat's settings button opens it (ChatTitleBarViewModel)
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserChatSettingActivity.start(from, 20003);
        settings = Robolectric.buildActivity(UserChatSettingActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        waitFor(() -> shows(settings.get(), "Blue Sky Store"));

        View report = settings.get().findViewById(R.id.rl_report);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        report.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            report.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + report.getWidth() / 2f, at[1] + report.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent web = shadowOf(settings.get()).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(BaseWapActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(web, 0).activityInfo.name);
        BaseWapActivity page = Robolectric.buildActivity(BaseWapActivity.class, web).setup().get();
        BasePOPWapFragment fragment = (BasePOPWapFragment) page.getSupportFragmentManager().getFragments().get(0);
        Uri loaded = Uri.parse(shadowOf(fragment.getWebView()).getLastLoadedUrl());
        assertEquals("/report_page.html", loaded.getPath());
        assertEquals("Blue Sky Store", loaded.getQueryParameter("workName"));
    }

    /** 聊天中的商品 of the 1:1 chat lists the goods card sent in that chat. */
    @Test
    public void chatGoodsListsTheGoodsCardSentInTheChat() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("goods-1v1").setMsgType(96).setMsgBody("[商品]")
                .setExtra("{\"title\":\"Jasmine Tea 500g\",\"sourceContent\":\"商品\","
                        + "\"originShareUrl\":\"https://item.example/p-1001.html\"}"));
        waitFor(() -> IMManager.getInstance().getMessage(im.chat, "goods-1v1", 0) != null);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserChatSettingActivity.start(from, 20003);
        settings = Robolectric.buildActivity(UserChatSettingActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.rl_chat_goods).performClick();
        GroupInfoModifyActivity goods = Robolectric.buildActivity(GroupInfoModifyActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ListView) goods.findViewById(R.id.lv_gome_numbers_list)).getAdapter().getCount());
    }
}
