package com.cyroza.im.chat.forward.ui;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cyroza.im.ImTestSession;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue #10 job 3: a message's "forward" in the chat opens the picker; a recent chat is picked and gets it from the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgForwardActivityTest {

    private static final String TO = "20001_20006";
    private ImTestSession im;

    @Test
    public void aMessageIsForwardedToAPickedRecentChat() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        // a recent chat, and the message to forward in another one (chats no other test uses: the stand-in server
        // keeps each chat's messages for the whole run)
        send("hi", TO);
        XMessage note = send("pick up at 3pm", "20001_20007");

        // the intent ChatRecycleViewModel.forwardMessage builds for a message's long-press "forward"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgForwardActivity.class);
        intent.putExtra("is_forward", true);
        intent.putExtra("listener_type", "listener_type_for_msg_forwrad");
        intent.putExtra("forward_msg_id", note.getMsgId());
        intent.putExtra("forward_grroup_id", "20001_20007");
        ChatMsgForwardActivity activity = Robolectric.buildActivity(ChatMsgForwardActivity.class, intent).setup().get();
        assertTrue(shows(activity, "最近联系"));
        ListView recent = activity.findViewById(R.id.xlv_frag_user);
        layout(recent);
        int row = -1;
        for (int i = 1; i < recent.getCount(); i++) {
            if (TO.equals(((com.cyroza.im.chat.forward.bean.LatelyContactBean) recent.getItemAtPosition(i)).getGroupId())) {
                row = i;
            }
        }
        assertTrue(row > 0);
        recent.performItemClick(recent.getChildAt(row), row, row);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.comm_dialog_positive).performClick();

        assertTrue(activity.isFinishing());
        waitFor(() -> sent(TO, "pick up at 3pm"));
    }

    private static XMessage send(String text, String chat) {
        XMessage message = TextMsgHelper.createDefaultTextMessage(text, chat, 1);
        IMManager.getInstance().sendOwnMessage(message);
        waitFor(() -> sent(chat, text));
        return message;
    }

    /** The text stands once in the chat, acknowledged by the server (status 0). */
    private static boolean sent(String chat, String text) {
        java.util.List<XMessage> found = DataBaseDao.get().listMessageByKeyWord(chat, (byte) 1, text);
        return found.size() == 1 && found.get(0).getStatus() == 0;
    }

    @After
    public void close() {
        if (im != null) {
            im.close();
        }
    }
}
