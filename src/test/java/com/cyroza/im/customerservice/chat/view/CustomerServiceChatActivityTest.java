package com.cyroza.im.customerservice.chat.view;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import cn.com.cyroza.meixin.common.location.LocationManager;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Issue #9 job 2: the customer-service chat, opened as a row of the consultation list opens it. (The reply goes out as
 * the customer-service frame, command 3517, which the stand-in IM server answers but does not relay yet, so the buyer's
 * side is not checked: asked of im-core.)
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatActivityTest {

    /** The buyer 20002's consultation with the shop (a conversation of its own, beside their 1:1 chat and the list test's consultation). */
    private static final String CONSULTATION = "20002_20001_cs-chat";

    private ImTestSession im;
    private ActivityController<CustomerServiceChatActivity> screen;

    @After
    public void closeAndLogOut() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (im != null) {
            im.close();
        }
        // the chat asked the location singleton for a fix: it keeps this test's application, which later tests don't share
        Field location = LocationManager.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, null);
    }

    @Test
    public void theBuyersTextShowsAndMyReplyGoesOut() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        im.peerSends(CONSULTATION, 3000, "cs-1", "is the green tea fresh?");
        waitFor(() -> IMManager.getInstance().getMessage(CONSULTATION, "cs-1", 3000) != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceChatActivity.class);
        intent.putExtra("groupChatType", 3000);
        intent.putExtra("groupId", CONSULTATION);
        intent.putExtra("entryType", "composite");
        screen = Robolectric.buildActivity(CustomerServiceChatActivity.class, intent).setup();
        CustomerServiceChatActivity chat = screen.get();
        waitFor(() -> shows(chat, "is the green tea fresh?"));

        EditText input = chat.findViewById(R.id.im_cs_keyboard_input);
        input.setText("picked this morning");
        chat.findViewById(R.id.im_cs_keyboard_send).performClick();
        waitFor(() -> shows(chat, "picked this morning"));
        XMessage sent = IMManager.getInstance().getConversation(CONSULTATION, 3000).getLastMessage();
        assertEquals("picked this morning", sent.getMsgBody());
        assertEquals(20001, sent.getSenderId());
    }
}
