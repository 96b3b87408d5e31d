package com.cyroza.pop.ui.activity;

import static com.cyroza.pop.PopTestSupport.lastToast;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.utils.ChatWatchImageUtilsTest;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.model.order.OrderModel;
import com.cyroza.pop.ui.activity.appraise.AppraiseActivity;
import com.cyroza.pop.ui.activity.goods.GoodsListActivity;
import com.cyroza.pop.ui.activity.goodsquestion.GoodsQuestionActivity;
import com.cyroza.pop.ui.activity.mobilecomplaint.MoComplaintActivity;
import com.cyroza.pop.ui.activity.pagecomplaint.PageComplaintActivity;
import com.cyroza.pop.ui.activity.goods.WarnListActivity;
import com.cyroza.pop.ui.activity.order.OrderCenterActivity;
import com.cyroza.pop.ui.activity.order.OrderListActivity;
import com.cyroza.pop.ui.activity.regoods.ReturnGoodsListActivity;
import com.cyroza.stub.im.ImServer;
import com.cyroza.stub.shop.ShopBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.netty.channel.Channel;
import io.netty.channel.nio.NioEventLoopGroup;

/** Home's workbench, message and "me" tabs, and the PC login by the workbench's QR scan. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        SplashActivityTest.freshPreferences();
    }

    @Test
    public void theWorkbenchRemindsOfLateOrdersAndItsTilesFollowTheMenuRights() {
        PopTestSupport.login("gmpop001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shows(home, "12850.50") && ShadowDialog.getLatestDialog() != null);
        assertTrue(PopTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("即将超时"));
        home.findViewById(R.id.rl_pr).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("status", 0));

        PopTestSupport.login("gmpop002"); // no order rights
        HomeActivity staff = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shows(staff, "1520.00"));
        staff.findViewById(R.id.rl_pr).performClick();
        assertEquals("请开通权限后使用", lastToast());
        assertNull(shadowOf(staff).getNextStartedActivity());
    }

    @Test
    public void eachWorkbenchTileOpensItsScreenWithTheIntentTheCodeBuilds() {
        PopTestSupport.login("gmpop001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shows(home, "12850.50"));
        // the pending tiles count the orders, returns and goods the backend serves
        int[] figures = {R.id.tv_pr_now, R.id.tv_cws_now, R.id.tv_rsc_now, R.id.tv_rwa_now, R.id.tv_warn};
        String[] counted = {"4", "2", "3", "2", "2"};
        for (int i = 0; i < figures.length; i++) {
            assertEquals(counted[i], ((TextView) home.findViewById(figures[i])).getText().toString());
        }
        Object[][] tiles = {{R.id.rl_cws, OrderListActivity.class, 3}, {R.id.rl_rsc, ReturnGoodsListActivity.class, 1},
                {R.id.rl_rwa, ReturnGoodsListActivity.class, 3}, {R.id.rl_warn, WarnListActivity.class, 0}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(tile[2], next.getIntExtra("status", 0));
        }
        // the status-3 tile is labelled with the title of the order list's tab it opens
        assertTrue(PopTestSupport.texts(home.findViewById(R.id.rl_cws)).get(0).startsWith(OrderModel.newInstance().getTabs()[3]));
        Class<?>[] menu = {GoodsListActivity.class, OrderCenterActivity.class, ServiceCenterActivity.class};
        for (int i = 0; i < menu.length; i++) {
            PopTestSupport.clickItem((RecyclerView) home.findViewById(R.id.recycler), i);
            assertEquals(menu[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // the service centre's entries
        Activity service = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        Object[][] entries = {{R.id.tv_phone, MoComplaintActivity.class}, {R.id.tv_page, PageComplaintActivity.class},
                {R.id.tv_good, GoodsQuestionActivity.class}, {R.id.tv_appraise, AppraiseActivity.class}};
        for (Object[] entry : entries) {
            service.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerSwipesTheWorkbenchUpToItsMenuAndOpensEachEntry() {
        PopTestSupport.login("gmpop001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shows(home, "12850.50") && ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss(); // the late-orders remind
        View root = home.getWindow().getDecorView();
        Rect page = ChatWatchImageUtilsTest.box(home.findViewById(R.id.fl_content));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) { // a swipe up across the page
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, page.centerX(), page.bottom - 100 - i * 150, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView menu = home.findViewById(R.id.recycler);
        Class<?>[] screens = {GoodsListActivity.class, OrderCenterActivity.class, ServiceCenterActivity.class};
        for (int i = 0; i < screens.length; i++) {
            RecyclerView.ViewHolder entry = menu.findViewHolderForAdapterPosition(i);
            Rect at = entry == null ? new Rect() : ChatWatchImageUtilsTest.box(entry.itemView);
            assertTrue(at.height() > 0 && page.contains(at));
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup(); // opens without throwing
        }
    }

    @Test
    public void theMessageTabShowsTheUnreadMailAndTheMeTabTheShopCard() {
        PopTestSupport.login("gmpop001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_message).performClick();
        waitFor(() -> "2".equals(((TextView) home.findViewById(R.id.tv_mail_num)).getText().toString()));
        // the goods under their warning line, and the paid orders past the 48 hours to ship (all four seeded in May 2024)
        waitFor(() -> "2".equals(((TextView) home.findViewById(R.id.tv_warn_num)).getText().toString())
                && "4".equals(((TextView) home.findViewById(R.id.tv_reminder_warn_timeout_num)).getText().toString()));
        // the tab shows the total of the message page's counts
        waitFor(() -> ("消息(" + badgeTotal(home) + ")").equals(((TextView) home.findViewById(R.id.tab_message)).getText().toString()));
        home.findViewById(R.id.tab_person).performClick();
        waitFor(() -> shows(home, "Green Tea Shop") && shows(home, "4.86"));
    }

    private static int badgeTotal(HomeActivity home) {
        int total = 0;
        for (int id : new int[]{R.id.tv_mail_num, R.id.tv_notice_num, R.id.tv_warn_num, R.id.tv_order_num, R.id.tv_im_num,
                R.id.tv_reminder_warn_timeout_num}) {
            TextView badge = home.findViewById(id);
            total += badge.getVisibility() == View.VISIBLE && badge.length() > 0 ? Integer.parseInt(badge.getText().toString()) : 0;
        }
        return total;
    }

    @Test
    public void theCustomerServiceRowCountsUnreadImMessagesAndOpensTheImPage() throws Exception {
        ShopBackend backend = PopTestSupport.login("gmpop001");
        ImServer.start().reset();
        // a buyer writes to the shop (IM user 20001) twice while the shop is not online
        NioEventLoopGroup group = new NioEventLoopGroup(1);
        BlockingQueue<Protocol> answers = new LinkedBlockingQueue<>();
        Channel buyer = ImTestSession.connect(group, 20011, backend.account("buyer011").get("imToken").getAsString(), (byte) 0, answers);
        for (String body : new String[]{"在吗", "这款有货吗"}) {
            Protocol frame = new Protocol();
            frame.command = 513;
            frame.uid = 20011;
            frame.payload = ProtoIM.ImMsg.newBuilder().setMsgId("m-" + body.length()).setGroupId("20001_20011").setGroupType(1)
                    .setMsgType(1).setSenderId(20011).setMsgBody(body).build().toByteArray();
            buyer.writeAndFlush(frame).sync();
            assertEquals(513, answers.poll(10, TimeUnit.SECONDS).command);
        }
        buyer.close();
        group.shutdownGracefully();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_message).performClick();
        waitFor(() -> "2".equals(((TextView) home.findViewById(R.id.tv_im_num)).getText().toString()));
        home.findViewById(R.id.rl_im).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWapActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("wap_url");
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(served.body().string().contains("未读消息 2 条"));
        }
    }

    @Test
    public void aScannedPcLoginCodeSignsThePcInOnceAndIsRefusedAfterwards() {
        ShopBackend backend = PopTestSupport.login("gmpop001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String code = backend.newPcLoginCode();
        for (String answer : new String[]{"PC端登录成功", "二维码已失效，请刷新后重试"}) {
            home.findViewById(R.id.titlebar).findViewById(1).performClick(); // the workbench's scan action
            ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(CustomCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
            shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
            waitFor(() -> answer.equals(lastToast()));
        }
        assertEquals("gmpop001", backend.pcLoginUser(code));
    }
}
