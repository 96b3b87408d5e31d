package com.cyroza.im.chat.chat.itemviewmodel;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order card the peer sends into the 1:1 chat shows the order (OrderReceiveViewModel). */
@RunWith(RobolectricTestRunner.class)
public class OrderReceiveViewModelTest {

    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aReceivedOrderCardShowsTheOrder() throws Exception {
        im = ImTestSession.start(20011, "imtk-20011-k1"); // the 20001_20011 chat: no other test uses it
        // as ChatActivity.sendLocalOrder sends it: the order under extPara
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("ord-1").setMsgType(94).setMsgBody("[订单]")
                .setExtra("{\"extPara\":{\"orderId\":\"CS-O-7001\",\"shippinggroupId\":\"CS-S-7001\",\"orderStatus\":\"已发货\","
                        + "\"title\":\"竹制茶盘\",\"content\":\"¥217.00\",\"tag\":\"2\"}}"));

        // opened as a conversation row opens it (ChatActivityTest)
        ChatActivity chat = im.openChat(1, im.chat);
        waitFor(() -> shows(chat, "订单编号：CS-O-7001"));
        waitFor(() -> shows(chat, "已发货") && shows(chat, "竹制茶盘") && shows(chat, "订单金额：¥217.00")
                && shows(chat, "2件商品"));

        // this app's IM config has typing off (PopImConfigImp), so the card takes no tap: nothing opens
        chat.findViewById(R.id.ll_card).performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
