package com.cyroza.im.chat.searchconversation.activtiy;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching one conversation from its chat settings. */
@RunWith(RobolectricTestRunner.class)
public class SearchConversationMainActivityTest {

    private static final String CHAT = "20001_20005";
    private ImTestSession im;

    @Test
    public void aTextIsFoundAndOpensTheChatAtItAnEmptyTextShowsTheMenu() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        // a chat no other test uses (the stand-in server keeps each chat's messages for the whole run)
        XMessage parcel = TextMsgHelper.createDefaultTextMessage("the parcel left Hangzhou", CHAT, 1);
        IMManager.getInstance().sendOwnMessage(parcel);
        IMManager.getInstance().sendOwnMessage(TextMsgHelper.createDefaultTextMessage("see you", CHAT, 1));
        waitFor(() -> DataBaseDao.get().listMessageByKeyWord(CHAT, (byte) 1, "see you").size() == 1);

        // as the chat settings' "search chat history" opens it
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SearchConversationMainActivity.start(settings, CHAT, 1);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SearchConversationMainActivity activity =
                Robolectric.buildActivity(SearchConversationMainActivity.class, intent).setup().get();
        waitFor(() -> true);
        EditText input = activity.findViewById(R.id.et_search);

        input.setText("parcel");
        waitFor(() -> shows(activity, "the parcel left Hangzhou"));
        // the row's sender is looked up on the server: its answer (stored, then bound) lands in this test
        waitFor(() -> UserInfoHelper.getInstance().queryUserRealm(20001) != null);
        assertTrue(!shows(activity, "see you"));
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        clickItem(results, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(CHAT, chat.getStringExtra("groupId"));
        assertEquals(parcel.getMsgId(), chat.getStringExtra("msgId"));

        // an emptied text leaves the results for the image/file menu
        input.setText("");
        waitFor(() -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_function_menu).getVisibility());
        assertTrue(!shows(activity, "the parcel left Hangzhou"));
        activity.findViewById(R.id.tv_file).performClick();
        assertEquals(SearchFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void close() {
        if (im != null) {
            im.close();
        }
    }
}
