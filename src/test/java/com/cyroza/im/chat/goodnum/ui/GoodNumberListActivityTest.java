package com.cyroza.im.chat.goodnum.ui;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.dao.IMGomeNumberRealmHelper;
import com.cyroza.im.manager.IMManager;
import com.cyroza.mim.R;
import com.cyroza.stub.meihao.MeihaoArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The official accounts (GoodNumberListActivity) list their conversations; a row opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class GoodNumberListActivityTest {

    /** The conversation of the app's user with the official account 29901 (stubs/data/meihao.json). */
    private static final String ACCOUNT_CHAT = "20001_29901";

    private ImTestSession im;
    private ActivityController<GoodNumberListActivity> screen;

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
    public void anOfficialAccountsMessageIsListedPinnedAndItsRowOpensTheChat() throws Exception {
        MeihaoArea.start();
        im = ImTestSession.start(20002, "imtk-20002-b2");
        im.peerSends(ACCOUNT_CHAT, 4000, "gn-1", "spring tea tasting on Saturday");
        waitFor(() -> IMManager.getInstance().getMessage(ACCOUNT_CHAT, "gn-1", 4000) != null);

        // a link's data: the screen reads its p1 (the chat) and p2 (the chat type)
        Uri link = new Uri.Builder().appendQueryParameter("p1", ACCOUNT_CHAT).appendQueryParameter("p2", "4000").build();
        screen = Robolectric.buildActivity(GoodNumberListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodNumberListActivity.class).setData(link)).setup();
        GoodNumberListActivity list = screen.get();
        // the account is not on the phone yet: the repository asks the service for it, keeps it and adds the row
        waitFor(() -> {
            layout(list.getWindow().getDecorView());
            return shows(list, "Tea Garden News") && shows(list, "spring tea tasting on Saturday");
        });
        assertEquals("Tea Garden News", IMGomeNumberRealmHelper.getInstance().queryGomeNumber(29901).name);

        // a long press shows the menu where the press began; 置顶 pins the conversation
        RecyclerView rows = list.findViewById(R.id.good_num_recyclerView);
        rows.getChildAt(0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ViewGroup items = (ViewGroup) menu.getContentView();
        assertEquals("删除", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(0).performClick();
        waitFor(() -> IMManager.getInstance().getConversation(ACCOUNT_CHAT, 4000).getSortOrder() > 0);

        rows.getChildAt(0).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ACCOUNT_CHAT, chat.getStringExtra("groupId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals(4000, chat.getIntExtra("groupChatType", 0));
    }
}
