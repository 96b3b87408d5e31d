package com.cyroza.im.manager;

import static org.junit.Assert.assertEquals;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ILoadMessageCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A chat's older page (the pull at the top of ChatActivity): the messages before its oldest shown one. */
@RunWith(RobolectricTestRunner.class)
public class MessagePageTest {

    @Test
    public void theOlderPageHoldsTheMessagesBeforeTheAnchorWhenItsMillisecondHoldsNewerOnes() throws Exception {
        ImTestSession im = ImTestSession.start(20003, "imtk-20003-c3");
        // 25 messages, the last 20 stamped by the server in one millisecond (a burst)
        List<XMessage> stored = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            XMessage m = XMessage.createSendMessage(1);
            m.setMsgId("burst-" + i);
            m.setGroupId("20001_20009");
            m.setMsgSeqId(i);
            m.setSendTime(1_700_000_000_000L + Math.min(i, 6));
            DataBaseDao.get().saveOrUpdateMessage(m);
            stored.add(m);
        }
        List<String> page = new ArrayList<>();
        // the chat shows the newest 20 (burst-6 to burst-25); the pull asks for the page before burst-6
        IMManager.getInstance().loadConversationMessages("20001_20009", 0, stored.get(5), 20, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> messages, boolean hasMore) {
                for (XMessage m : messages) {
                    page.add(m.getMsgId());
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        im.close();
        assertEquals(List.of("burst-1", "burst-2", "burst-3", "burst-4", "burst-5"), page);
    }
}
