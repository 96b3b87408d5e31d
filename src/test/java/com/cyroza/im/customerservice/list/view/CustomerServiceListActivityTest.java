package com.cyroza.im.customerservice.list.view;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.customerservice.chat.view.CustomerServiceChatActivity;
import com.cyroza.im.manager.IMManager;
import com.cyroza.mim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The customer-service conversations, and a row opening the consultation's chat. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceListActivityTest {

    /** The buyer 20002's consultation with the shop (a conversation of its own beside their 1:1 chat). */
    private static final String CONSULTATION = "20002_20001_cs";

    private ImTestSession im;
    private ActivityController<CustomerServiceListActivity> screen;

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
    public void aBuyersConsultationIsListedAndOpensItsChat() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        im.peerSends(CONSULTATION, 3000, "cs-1", "is the green tea fresh?");
        waitFor(() -> IMManager.getInstance().getMessage(CONSULTATION, "cs-1", 3000) != null);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerServiceListActivity.jump(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        screen = Robolectric.buildActivity(CustomerServiceListActivity.class, intent).setup();
        CustomerServiceListActivity list = screen.get();
        waitFor(() -> {
            layout(list.getWindow().getDecorView());
            return shows(list, "is the green tea fresh?");
        });

        RecyclerView rows = list.findViewById(R.id.im_cs_list_recycleview);
        rows.getChildAt(0).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(CONSULTATION, chat.getStringExtra("groupId"));
        assertEquals(3000, chat.getIntExtra("groupChatType", 0));
    }
}
