package com.cyroza.im.chat.chat.ui;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.im.ImTestSession;
import com.cyroza.mim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue #8 job 2: the 1:1 chat, opened as a conversation row opens it (ChatBridge's scheme intent). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aTextGoesToThePeerABlankOneIsRefusedAndTheAnswerShows() throws Exception {
        // peer 20003: IMSessionTest counts the server's sequence ids of the 20001_20002 chat from 1
        im = ImTestSession.start(20003, "imtk-20003-c3");
        // a conversation row's tap (ConversationListPresenter) opens the chat through ChatBridge from its screen
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBridge.startGroupChat(list, 1, im.chat);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(() -> true);
        EditText input = chat.findViewById(R.id.et_chat);

        // blank text: the toast, and nothing sent (the next message the peer gets is the text below)
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("不能发送空白消息"));
        input.setText("hello B");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("hello B", im.peerReceives().getMsgBody());
        assertEquals("", input.getText().toString());
        waitFor(() -> shows(chat, "hello B"));

        // the peer's answer shows in the open chat
        im.peerSends("b-1", "hello A");
        waitFor(() -> shows(chat, "hello A"));
    }
}
