package com.cyroza.im.customerservice.chat.view;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.com.cyroza.meixin.common.location.LocationManager;

import com.cyroza.ecmall.business.customerservice.CustomerServiceHelper;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.chat.helper.ProductCardMsgHelper;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Issue #9 jobs 2 and 6: the customer-service chat, opened by the composite consultation entry (the route
 * CustomerServiceHelper builds once a consultation is granted): the buyer's texts show, the reply and a product card
 * picked in the product panel reach the buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatActivityTest {

    /** The buyer 20011's consultation with the shop (its own buyer and chat: no other test uses them). */
    private static final String CONSULTATION = "20011_20001_cs";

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
    public void theBuyersTextsShowAndMyReplyAndACardReachTheBuyer() throws Exception {
        im = ImTestSession.start(20011, "imtk-20011-k1");
        im.peerSends(CONSULTATION, 3000, "cs-1", "is the green tea fresh?");
        waitFor(() -> IMManager.getInstance().getMessage(CONSULTATION, "cs-1", 3000) != null);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerServiceHelper.openCompositeChat(page, CONSULTATION, "shop-1");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomerServiceChatActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(CustomerServiceChatActivity.class, intent).setup();
        CustomerServiceChatActivity chat = screen.get();
        waitFor(() -> shows(chat, "is the green tea fresh?"));
        im.peerSends(CONSULTATION, 3000, "cs-2", "and how much is it?");
        waitFor(() -> shows(chat, "and how much is it?"));

        EditText input = chat.findViewById(R.id.im_cs_keyboard_input);
        input.setText("picked this morning");
        chat.findViewById(R.id.im_cs_keyboard_send).performClick();
        waitFor(() -> shows(chat, "picked this morning"));
        assertEquals(411, im.peerReceives().getMsgType()); // the chat's hidden service request went out at the start
        ProtoIM.ImMsg reply = im.peerReceives();
        assertEquals("picked this morning", reply.getMsgBody());
        assertEquals(CONSULTATION, reply.getGroupId());
        assertEquals(20001, reply.getSenderId());

        // a product picked in the product panel (MyProductActivity posts it so)
        ProductParam product = new ProductParam();
        product.skuId = "sku-1002";
        product.title = "白瓷茶具套装";
        product.content = "¥259.00";
        EventProxy.getDefault().post(new SendProductEvent(ProductCardMsgHelper.createProductCardExtra(product)));
        ProtoIM.ImMsg card = im.peerReceives();
        assertEquals(95, card.getMsgType());
        assertTrue(card.getExtra(), card.getExtra().contains("sku-1002"));
        waitFor(() -> shows(chat, "白瓷茶具套装"));
    }
}
