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

/** Issue #10 job 3: a message's "forward" in the chat opens the picker; a recent chat is picked and gets it. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgForwardActivityTest {

    private ImTestSession im;

    @Test
    public void aMessageIsForwardedToAPickedRecentChat() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        // the peer's chat is a recent one; the message to forward stands in another chat
        im.peerSends("c-1", "hi from Blue Sky");
        waitFor(() -> IMManager.getInstance().getConversation(im.chat, 0) != null);
        XMessage note = TextMsgHelper.createDefaultTextMessage("pick up at 3pm", "20001_20007", 1);
        IMManager.getInstance().sendOwnMessage(note);
        waitFor(() -> DataBaseDao.get().listMessageByKeyWord("20001_20007", (byte) 1, "pick up").size() == 1);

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
            if (im.chat.equals(((com.cyroza.im.chat.forward.bean.LatelyContactBean) recent.getItemAtPosition(i)).getGroupId())) {
                row = i;
            }
        }
        assertTrue(row > 0);
        recent.performItemClick(recent.getChildAt(row), row, row);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.comm_dialog_positive).performClick();

        assertEquals("pick up at 3pm", im.peerReceives().getMsgBody());
        assertTrue(activity.isFinishing());
    }

    @After
    public void close() {
        if (im != null) {
            im.close();
        }
    }
}
