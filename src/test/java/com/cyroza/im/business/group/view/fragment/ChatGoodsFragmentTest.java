package com.cyroza.im.business.group.view.fragment;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The goods shared in a group chat, listed from the chat settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatGoodsFragmentTest {

    private static final String GROUP = "goods-group-1";
    private ImTestSession im;

    @Test
    public void theSharedGoodsAreListedOnceAndShopCardsLeftOut() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        // the goods card shared twice by the same member, a shop card and a text, as the chat stores them
        store(1, 96, "{\"title\":\"Jasmine Tea 500g\",\"shareContent\":\"¥39.00\",\"sourceContent\":\"商品\","
                + "\"originShareUrl\":\"https://item.example/p-1001.html\"}");
        store(2, 1, null);
        store(3, 96, "{\"title\":\"Green Tea Shop\",\"shareContent\":\"a shop\",\"sourceContent\":\"店铺\","
                + "\"originShareUrl\":\"https://shop.example/s-1.html\"}");
        store(4, 96, "{\"title\":\"Jasmine Tea 500g\",\"shareContent\":\"¥39.00\",\"sourceContent\":\"商品\","
                + "\"originShareUrl\":\"https://item.example/p-1001.html\"}");

        // the intent the group detail's "chat goods" row builds (GroupChatMemberRecycleProxy)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoModifyActivity.class)
                .putExtra("im_business_group_modify_type", GroupInfoModifyActivity.CHAT_GOODS)
                .putExtra("groupId", GROUP).putExtra("chatType", 0);
        GroupInfoModifyActivity activity = Robolectric.buildActivity(GroupInfoModifyActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_gome_numbers_list);
        layout(list);
        assertEquals(1, list.getAdapter().getCount());
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Jasmine Tea 500g") && shown.contains("¥39.00"));

        // a tap hands the shared link to the web page route (no screen in this build serves it yet)
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://item.example/p-1001.html", page.getStringExtra("activityHtmlUrl"));
    }

    private static void store(int seq, int msgType, String extra) {
        XMessage m = new XMessage();
        m.setMsgId("goods-" + seq);
        m.setGroupId(GROUP);
        m.setGroupType(2);
        m.setMsgType(msgType);
        m.setMsgSeqId(seq);
        m.setSenderId(20002);
        m.setSendTime(System.currentTimeMillis() - 10000 + seq);
        m.setMsgBody("shared " + seq);
        m.setExtra(extra);
        DataBaseDao.get().saveOrUpdateMessage(m);
    }

    @After
    public void close() {
        if (im != null) {
            im.close();
        }
    }
}
