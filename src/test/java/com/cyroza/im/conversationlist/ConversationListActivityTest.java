package com.cyroza.im.conversationlist;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.stub.im.GroupArea;

import org.cyroza.widget.xlistview.GPullRefreshRecycleView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The conversation list (route "/meixin.html") shows a chat's peer, last message and unread count; pin and
 *  delete; a system account's row; newest first with pinned rows on top, group rows' names. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {

    private ImTestSession im;
    private ActivityController<ConversationListActivity> screen;

    @After
    public void logOut() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aChatShowsItsLastMessageAndUnreadCountAndIsPinnedThenDeleted() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        im.peerSends("20001_29999", 2000, "s-0", "your shop is under review");
        waitFor(() -> IMManager.getInstance().getConversation("20001_29999", 2000) != null);
        im.peerSends("c-1", "is the tea in stock?");
        im.peerSends("c-2", "two boxes please");
        // (the stand-in server keeps the chat across tests: texts an earlier test left unread count too)
        waitFor(() -> IMManager.getInstance().getUnreadCount(im.chat, 0) >= 2);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GRouter.getInstance().build("/meixin.html").navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        screen = Robolectric.buildActivity(ConversationListActivity.class, intent).setup();
        ConversationListActivity list = screen.get();
        // the row shows the last text and the chat's unread count
        waitFor(() -> showsAfterReload(list, "two boxes please"));
        waitFor(() -> showsAfterReload(list, "two boxes please") && String.valueOf(IMManager.getInstance().getUnreadCount(im.chat, 0))
                .equals(((TextView) rowOf(list, "two boxes please").findViewById(R.id.im_msg_item_unread)).getText().toString()));
        // the rows are newest first
        waitFor(() -> showsAfterReload(list, "your shop is under review"));
        assertTrue(placeOf(list, "two boxes please") < placeOf(list, "your shop is under review"));
        // the row names the peer (its profile)
        waitFor(() -> showsAfterReload(list, "two boxes please") && "Blue Sky Store".equals(nameOf(list, "two boxes please")));
        // a tap opens the chat (ChatBridge's scheme intent)
        rowOf(list, "two boxes please").performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(im.chat, chat.getStringExtra("groupId"));

        // long press: the menu; 置顶 pins the chat, which stays on top of a newer notice
        rowOf(list, "two boxes please").performLongClick();
        pick("置顶");
        waitFor(() -> conversation(im).getSortOrder() > 0);
        im.peerSends("20001_29999", 2000, "s-1", "your shop passed the review");
        waitFor(() -> showsAfterReload(list, "your shop passed the review"));
        assertTrue(placeOf(list, "two boxes please") < placeOf(list, "your shop passed the review"));
        // long press again: 删除 removes the row and the conversation
        Conversation held = conversation(im);
        layout(list.getWindow().getDecorView());
        rowOf(list, "two boxes please").performLongClick();
        pick("删除");
        waitFor(() -> !showsAfterReload(list, "two boxes please"));
        assertFalse(IMManager.getInstance().getConversations((byte) 0).contains(held));

        // a system account's notice: the row names the account, a tap opens its page, its menu offers only 删除
        waitFor(() -> showsAfterReload(list, "your shop passed the review") && "Shop Review".equals(nameOf(list, "your shop passed the review")));
        rowOf(list, "your shop passed the review").performClick();
        assertEquals("https://m.shop.example/notice/review.html", shadowOf(list).getNextStartedActivity().getStringExtra("wap_url"));
        rowOf(list, "your shop passed the review").performLongClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_lv);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("删除", items.getAdapter().getItem(0));
    }

    @Test
    public void aGroupRowShowsTheGroupsNameOrItsMembersNames() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        ImSignIn.as("gmpop001");
        GroupArea groups = GroupArea.start().reset();
        String named = groups.createGroup("Tea Lovers", 20003L, 20001L);
        String unnamed = groups.createGroup("", 20003L, 20001L);
        im.peerSendsToGroup(named, "g-n-1", "tea at three", "");
        im.peerSendsToGroup(unnamed, "g-u-1", "boxes at four", "");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GRouter.getInstance().build("/meixin.html").navigation(from);
        screen = Robolectric.buildActivity(ConversationListActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ConversationListActivity list = screen.get();
        waitFor(() -> showsAfterReload(list, "tea at three") && "Tea Lovers".equals(nameOf(list, "tea at three")));
        waitFor(() -> showsAfterReload(list, "boxes at four") && "Blue Sky Store、Green Tea Shop".equals(nameOf(list, "boxes at four")));
    }

    /** The list reloads on its own thread 200 ms after a change (the clock moves only when the test moves it). */
    private static boolean showsAfterReload(Activity list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        layout(list.getWindow().getDecorView());
        return shows(list, text);
    }

    /** The row whose last message shows the text. */
    private static android.view.View rowOf(Activity list, String text) {
        RecyclerView rows = ((GPullRefreshRecycleView) list.findViewById(R.id.im_msg_list_recycleview)).getRefreshableView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.im_msg_item_content);
            if (content != null && content.getText().toString().contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The row's place among the rows shown. */
    private static int placeOf(Activity list, String text) {
        android.view.View row = rowOf(list, text);
        return ((android.view.ViewGroup) row.getParent()).indexOfChild(row);
    }

    /** The name the row shows. */
    private static String nameOf(Activity list, String text) {
        return ((TextView) rowOf(list, text).findViewById(R.id.im_msg_item_name)).getText().toString();
    }

    /** Clicks the item of the shown pin/delete menu. */
    private static void pick(String item) {
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView items = menu.findViewById(R.id.dialog_item_lv);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the menu");
    }

    private static Conversation conversation(ImTestSession im) {
        return IMManager.getInstance().getConversation(im.chat, 0);
    }
}
