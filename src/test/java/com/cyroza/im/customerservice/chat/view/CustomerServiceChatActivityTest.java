package com.cyroza.im.customerservice.chat.view;

import static com.cyroza.im.chat.utils.ChatWatchImageUtilsTest.box;
import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.common.location.LocationManager;

import com.cyroza.ecmall.business.customerservice.CustomerServiceHelper;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.chat.helper.ProductCardMsgHelper;
import com.cyroza.im.chat.customexpression.activity.ManageCustomExpressionActivityTest;
import com.cyroza.im.chat.location.view.LocationOnMapActivity;
import com.cyroza.im.chat.location.view.LocationSelectActivity;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.CustomerServiceArea;
import com.mx.engine.event.EventProxy;
import com.tab.imlibrary.IMSDKManager;
import com.widget.ptr.view.PtrRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The customer-service chat, opened by the composite consultation entry (the route
 * CustomerServiceHelper builds once a consultation is granted): the buyer's texts show, the reply and a product card
 * picked in the product panel reach the buyer. An order picked in the order window reaches the buyer as
 * an order card. A place picked in the location picker reaches the buyer.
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

    /** Opens the consultation as the composite consultation entry does. */
    private CustomerServiceChatActivity open(String consultation) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerServiceHelper.openCompositeChat(page, consultation, "shop-1");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomerServiceChatActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(CustomerServiceChatActivity.class, intent).setup();
        return screen.get();
    }

    @Test
    public void theBuyersTextsShowAndMyReplyAndACardReachTheBuyer() throws Exception {
        im = ImTestSession.start(20011, "imtk-20011-k1");
        im.peerSends(CONSULTATION, 3000, "cs-1", "is the green tea fresh?");
        waitFor(() -> IMManager.getInstance().getMessage(CONSULTATION, "cs-1", 3000) != null);

        CustomerServiceChatActivity chat = open(CONSULTATION);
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

    @Test
    public void anOrderPickedInTheOrderWindowReachesTheBuyerAsACard() throws Exception {
        String consultation = "20011_20001_order"; // its own consultation
        CustomerServiceArea.start();
        im = ImTestSession.start(20011, "imtk-20011-k1");
        // the answer that asks for an order (msgType 321): its button opens the order window
        im.peerSends(ProtoIM.ImMsg.newBuilder().setGroupId(consultation).setGroupChatType(3000).setMsgId("cs-o1")
                .setMsgType(321).setMsgBody("[人工]").setExtra("{\"extPara\":{\"artificial\":{\"name\":\"查订单\","
                        + "\"value\":\"请选择您要咨询的订单\",\"opertype\":2}}}"));
        waitFor(() -> IMManager.getInstance().getMessage(consultation, "cs-o1", 3000) != null);
        CustomerServiceChatActivity chat = open(consultation);
        waitFor(() -> shows(chat, "请选择您要咨询的订单"));
        chat.findViewById(R.id.im_activity_chat_man_made_layout).performClick();

        // the signed-in user's orders (the order tab), one product picked and confirmed
        waitFor(() -> chat.findViewById(R.id.im_chat_product_vp) != null);
        layout(chat.getWindow().getDecorView()); // the pager makes its pages on its first layout
        ListView orders = chat.findViewById(R.id.im_chat_product_order_lv);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2);
        layout(chat.getWindow().getDecorView());
        ListView products = orders.getChildAt(0).findViewById(R.id.im_chat_product_order_item_lv);
        assertEquals(2, products.getChildCount());
        products.getChildAt(1).findViewById(R.id.im_chat_product_order_item_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();

        ProtoIM.ImMsg card = im.peerReceives();
        card = card.getMsgType() == 411 ? im.peerReceives() : card; // after the chat's hidden service request
        assertEquals(94, card.getMsgType());
        assertEquals(consultation, card.getGroupId());
        assertTrue(card.getExtra(), card.getExtra().contains("\"orderId\":\"CS-O-7001\"")
                && card.getExtra().contains("竹制茶盘"));
        waitFor(() -> shows(chat, "订单编号：CS-O-7001"));
    }

    /** The service's notices (a 322 card's notices) show over the chat; a tap on one opens it. */
    @Test
    public void aNoticeShowsAndATapOpensIt() throws Exception {
        String consultation = "20011_20001_notice"; // its own consultation
        im = ImTestSession.start(20011, "imtk-20011-k1");
        im.peerSends(consultation, 3000, "cs-n1", "hello");
        waitFor(() -> IMManager.getInstance().getMessage(consultation, "cs-n1", 3000) != null);
        CustomerServiceChatActivity chat = open(consultation);
        waitFor(() -> shows(chat, "hello"));
        im.peerSends(ProtoIM.ImMsg.newBuilder().setGroupId(consultation).setGroupChatType(3000).setMsgId("cs-n2")
                .setMsgType(322).setExtra("{\"notices\":[{\"title\":\"春茶上新\",\"name\":\"明前龙井到货\"}]}"));
        waitFor(() -> shows(chat, "春茶上新"));
        ManageCustomExpressionActivityTest.tap(chat.getWindow().getDecorView(), "春茶上新");
        assertTrue(PopTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("明前龙井到货"));
    }

    /** A service tip whose link is named with a "$" shows that name in the chat. */
    @Test
    public void aTipWhoseLinkNameHoldsADollarShows() throws Exception {
        String consultation = "20011_20001_tip"; // its own consultation
        im = ImTestSession.start(20011, "imtk-20011-k1");
        im.peerSends(consultation, 3000, "cs-t1", "any offers today?");
        waitFor(() -> IMManager.getInstance().getMessage(consultation, "cs-t1", 3000) != null);
        CustomerServiceChatActivity chat = open(consultation);
        waitFor(() -> shows(chat, "any offers today?"));
        im.peerSends(ProtoIM.ImMsg.newBuilder().setGroupId(consultation).setGroupChatType(3000).setMsgId("cs-t2")
                .setMsgType(305).setExtra("{\"extPara\":{\"msg\":\"今日特惠：#link#\",\"links\":[{\"name\":\"$9.9专区\","
                        + "\"url\":\"popLogin://home\"}]}}"));
        waitFor(() -> shows(chat, "今日特惠：$9.9专区"));
    }

    /** A "guess what you ask" card (313) that carries no extPara shows as an empty card; the chat goes on. */
    @Test
    public void aThumbsCardWithoutItsExtraShowsAndTheChatGoesOn() throws Exception {
        String consultation = "20011_20001_thumbs"; // its own consultation
        im = ImTestSession.start(20011, "imtk-20011-k1");
        im.peerSends(ProtoIM.ImMsg.newBuilder().setGroupId(consultation).setGroupChatType(3000).setMsgId("cs-h1")
                .setMsgType(313).setExtra("{}"));
        im.peerSends(consultation, 3000, "cs-h2", "still there?");
        waitFor(() -> IMManager.getInstance().getMessage(consultation, "cs-h2", 3000) != null);
        CustomerServiceChatActivity chat = open(consultation);
        waitFor(() -> shows(chat, "still there?"));
    }

    /** A product card from the buyer shows its picture and the row its avatar, each at its size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aReceivedProductCardShowsItsPictureAndTheAvatar() throws Exception {
        String consultation = "20011_20001_card"; // its own consultation
        im = ImTestSession.start(20011, "imtk-20011-k1");
        im.peerSends(ProtoIM.ImMsg.newBuilder().setGroupId(consultation).setGroupChatType(3000).setMsgId("cs-p1")
                .setMsgType(95).setExtra("{\"extPara\":{\"title\":\"明前龙井\",\"content\":\"¥128.00\"}}"));
        waitFor(() -> IMManager.getInstance().getMessage(consultation, "cs-p1", 3000) != null);
        CustomerServiceChatActivity chat = open(consultation);
        waitFor(() -> shows(chat, "明前龙井"));
        layout(chat.getWindow().getDecorView());
        View picture = chat.findViewById(R.id.iv_share_logo);
        View avatar = ((View) picture.getParent().getParent()).findViewById(R.id.iv_avatar); // the card's row
        assertEquals("180x180", picture.getWidth() + "x" + picture.getHeight()); // 60dp at xxhdpi
        assertEquals("120x120", avatar.getWidth() + "x" + avatar.getHeight()); // 40dp, as the 1:1 chat's rows
    }

    /**
     * 位置 opens the picker; the place picked there reaches the buyer as a location message with its
     * name, coordinates and the picture of the map; a tap on it in the chat opens it on the map.
     * The buyer reads the city once; the sent row shows the map's picture (drawn under native graphics).
     * A finger on that picture opens the place on the map, its name and address apart under the bar.
     * That picture has the size of the 1:1 chat's location picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aPickedPlaceReachesTheBuyerWithItsMapPicture() throws Exception {
        String consultation = "20011_20001_loc"; // its own consultation
        im = ImTestSession.start(20011, "imtk-20011-k1");
        im.peerSends(consultation, 3000, "cs-l1", "where is your shop?");
        waitFor(() -> IMManager.getInstance().getMessage(consultation, "cs-l1", 3000) != null);
        // the phone stands at 北京大学
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9869);
        fix.setLongitude(116.3059);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        CustomerServiceChatActivity chat = open(consultation);
        waitFor(() -> shows(chat, "where is your shop?"));

        // "+", 位置: the picker; a place around the fix picked and sent
        chat.findViewById(R.id.im_cs_keyboard_more).performClick();
        layout(chat.getWindow().getDecorView());
        ManageCustomExpressionActivityTest.tap(chat.getWindow().getDecorView(), "位置");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        ActivityController<LocationSelectActivity> picker = Robolectric.buildActivity(LocationSelectActivity.class, pick.intent).setup();
        waitFor(() -> shows(picker.get(), "中关村图书大厦"));
        RecyclerView places = ((PtrRecyclerView) picker.get().findViewById(com.cyroza.im.plugin.location.R.id.rv_locations)).getRecyclerView();
        layout(places);
        PopTestSupport.clickItem(places, 2);
        picker.get().findViewById(com.cyroza.im.plugin.location.R.id.tv_send).performClick();
        waitFor(picker.get()::isFinishing);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();

        // the buyer gets the place, its coordinates and the map's picture, which the file server serves
        ProtoIM.ImMsg got = im.peerReceives();
        got = got.getMsgType() == 411 ? im.peerReceives() : got; // after the chat's hidden service request
        assertEquals(5, got.getMsgType());
        assertEquals("中关村图书大厦", got.getAttach().getAttachContent());
        assertEquals(39.9830, got.getAttach().getAttachLatitude(), 1e-6);
        assertEquals("北京市海淀区北四环西路68号", got.getAttach().getAttachDescribe());
        String url = IMSDKManager.getInstance().getServerImagePath(IMManager.getInstance().getMessage(consultation, got.getMsgId(), 3000), 1);
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            byte[] picture = r.body().bytes();
            assertTrue(BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth() > 0);
        }

        // the chat shows it; a tap opens it on the map
        waitFor(() -> {
            layout(chat.getWindow().getDecorView());
            return shows(chat, "中关村图书大厦");
        });
        ImageView picture = chat.findViewById(R.id.iv_sendPicture);
        waitFor(() -> {
            layout(chat.getWindow().getDecorView());
            return picture.getDrawable() != null && picture.getHeight() > 0;
        });
        assertEquals("660x330", picture.getWidth() + "x" + picture.getHeight()); // 220x110dp, as the 1:1 chat's location row
        Rect finger = box(picture);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            chat.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, finger.centerX(), finger.centerY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent onMap = shadowOf(chat).getNextStartedActivity();
        ActivityController<LocationOnMapActivity> map = Robolectric.buildActivity(LocationOnMapActivity.class, onMap).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(map.get(), "中关村图书大厦") && shows(map.get(), "北京市海淀区北四环西路68号"));
        Rect name = box(map.get().findViewById(com.cyroza.im.plugin.location.R.id.tv_location));
        Rect address = box(map.get().findViewById(com.cyroza.im.plugin.location.R.id.tv_location_detail));
        Rect bar = box(map.get().findViewById(com.cyroza.im.plugin.location.R.id.titlebar));
        assertTrue(bar + " " + name + " " + address, name.height() > 0 && address.height() > 0
                && !Rect.intersects(name, address) && Math.min(name.top, address.top) >= bar.bottom);
        map.pause().stop().destroy();
    }
}
