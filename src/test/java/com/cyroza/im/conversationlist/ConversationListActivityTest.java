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

import com.cyroza.im.ImTestSession;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.router.GRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Issue #8 job 1: the conversation list (route "/meixin.html") shows a chat's last message and unread count; pin and delete. */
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
        im.peerSends("c-1", "is the tea in stock?");
        im.peerSends("c-2", "two boxes please");
        waitFor(() -> IMManager.getInstance().getUnreadCount(im.chat, 0) == 2);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GRouter.getInstance().build("/meixin.html").navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        screen = Robolectric.buildActivity(ConversationListActivity.class, intent).setup();
        ConversationListActivity list = screen.get();
        waitFor(() -> showsAfterReload(list, "two boxes please"));
        TextView unread = list.findViewById(R.id.im_msg_item_unread);
        assertEquals("2", unread.getText().toString());

        // long press: the menu; 置顶 pins the chat
        rowOf(list).performLongClick();
        pick("置顶");
        waitFor(() -> conversation(im).getSortOrder() > 0);
        // long press again: 删除 removes the row and the conversation
        layout(list.getWindow().getDecorView());
        rowOf(list).performLongClick();
        pick("删除");
        waitFor(() -> !showsAfterReload(list, "two boxes please"));
        assertFalse(IMManager.getInstance().getConversations((byte) 0).contains(conversation(im)));
    }

    /** The list reloads on its own thread 200 ms after a change (the clock moves only when the test moves it). */
    private static boolean showsAfterReload(Activity list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        layout(list.getWindow().getDecorView());
        return shows(list, text);
    }

    private static android.view.View rowOf(Activity list) {
        android.view.View row = list.findViewById(R.id.im_msg_item_content);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        return row;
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
