package com.cyroza.im.business.templet;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A system account's notices (SystemMsgTempletActivity): listed as cards; a tap jumps, delete removes. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgTempletActivityTest {

    /** The notices of the system account 29951 to the app's user (chat type 2000). */
    private static final String NOTICES = "20001_29951";

    private ImTestSession im;
    private ActivityController<SystemMsgTempletActivity> screen;

    @After
    public void closeAndLogOut() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aSystemAccountsNoticeIsShownItsCardJumpsAndDeleteRemovesIt() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        String link = "https://m.shop.example/notice/sn-1";
        im.peerSends(ProtoIM.ImMsg.newBuilder().setGroupId(NOTICES).setGroupChatType(2000).setMsgId("sn-1").setMsgType(101)
                .setExtra("{\"title\":\"Your shop passed the review\",\"content\":\"Open since today\",\"scheme\":\"" + link + "\"}"));
        waitFor(() -> IMManager.getInstance().getMessage(NOTICES, "sn-1", 2000) != null);

        // a link's data: the screen reads p1 (the account id) and p2 (the chat type)
        Uri data = new Uri.Builder().appendQueryParameter("p1", "29951").appendQueryParameter("p2", "2000").build();
        screen = Robolectric.buildActivity(SystemMsgTempletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMsgTempletActivity.class).setData(data)).setup();
        SystemMsgTempletActivity notices = screen.get();
        waitFor(() -> {
            layout(notices.getWindow().getDecorView());
            return shows(notices, "Your shop passed the review") && shows(notices, "Open since today");
        });

        // a tap on the card opens its link through the app's scheme callback (a web page here)
        notices.findViewById(R.id.msg_card_layout).performClick();
        assertEquals(link, shadowOf(notices).getNextStartedActivity().getStringExtra("wap_url"));

        // a long press offers 删除: the notice leaves the screen and is marked deleted on the phone
        notices.findViewById(R.id.msg_card_layout).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
        waitFor(() -> {
            layout(notices.getWindow().getDecorView());
            return shows(notices, "暂无消息") && !shows(notices, "Your shop passed the review");
        });
        waitFor(() -> IMManager.getInstance().getMessage(NOTICES, "sn-1", 2000).isDelete());
    }

    @Test
    public void aNoticeWithoutContentIsLeftOutAndTheOthersShow() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        im.peerSends(ProtoIM.ImMsg.newBuilder().setGroupId(NOTICES).setGroupChatType(2000).setMsgId("sn-0").setMsgType(101));
        im.peerSends(ProtoIM.ImMsg.newBuilder().setGroupId(NOTICES).setGroupChatType(2000).setMsgId("sn-1").setMsgType(101)
                .setExtra("{\"title\":\"Your shop passed the review\",\"content\":\"Open since today\"}"));
        waitFor(() -> IMManager.getInstance().getMessage(NOTICES, "sn-1", 2000) != null);

        Uri data = new Uri.Builder().appendQueryParameter("p1", "29951").appendQueryParameter("p2", "2000").build();
        screen = Robolectric.buildActivity(SystemMsgTempletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMsgTempletActivity.class).setData(data)).setup();
        SystemMsgTempletActivity notices = screen.get();
        waitFor(() -> {
            layout(notices.getWindow().getDecorView());
            return shows(notices, "Your shop passed the review");
        });
    }

    @Test
    public void aLinkWithoutItsAccountShowsNoNoticesAndATapOnThatKeepsTheScreen() {
        screen = Robolectric.buildActivity(SystemMsgTempletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMsgTempletActivity.class)).setup();
        SystemMsgTempletActivity notices = screen.get();
        ((View) notices.findViewById(R.id.comm_empty_text).getParent()).performClick();
        layout(notices.getWindow().getDecorView());
        assertTrue(shows(notices, "暂无消息"));
    }
}
