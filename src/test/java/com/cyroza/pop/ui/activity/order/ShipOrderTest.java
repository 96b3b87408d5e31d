package com.cyroza.pop.ui.activity.order;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.field;
import static com.cyroza.pop.PopTestSupport.lastToast;
import static com.cyroza.pop.PopTestSupport.order;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.ui.activity.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Shipping an order: pick the goods on the query screen, then courier and tracking number on the finish screen. */
@RunWith(RobolectricTestRunner.class)
public class ShipOrderTest {

    private static QueryOrderActivity openQuery(String subOrderId, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryOrderActivity.class)
                .putExtra("subOrderId", subOrderId).putExtra("orderState", state);
        return Robolectric.buildActivity(QueryOrderActivity.class, intent).setup().get();
    }

    /** Selects every unshipped line and confirms: the finish screen's intent. */
    private static Intent selectAllAndConfirm(QueryOrderActivity query) {
        waitFor(() -> field(query, "mDataBean") != null);
        query.findViewById(R.id.tv_select).performClick();
        query.findViewById(R.id.ll_all).performClick();
        query.findViewById(R.id.btn_sellect).performClick();
        ShadowActivity.IntentForResult next = shadowOf(query).getNextStartedActivityForResult();
        assertEquals(QueryOrderFinishActivity.class.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    private static QueryOrderFinishActivity openFinish(Intent intent) {
        return Robolectric.buildActivity(QueryOrderFinishActivity.class, intent).setup().get();
    }

    /** Opens the courier box, ticks the courier at a position and confirms. */
    private static void chooseCourier(QueryOrderFinishActivity finish, int position) {
        waitFor(() -> field(finish, "mLogisticeBean") != null);
        finish.findViewById(R.id.rl_lgistics).performClick();
        DialogPlus box = field(finish, "dialog_delivery");
        View holder = box.getHolderView();
        RecyclerView couriers = holder.findViewById(R.id.rv_reason);
        PopTestSupport.layout(couriers);
        assertEquals(List.of("顺丰速运", "圆通速递", "中通快递"), texts(couriers));
        clickItem(couriers, position);
        holder.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void shippingEveryLineMovesTheOrderToShippedWithAParcel() {
        PopTestSupport.login("gmpop001");
        int before = waitingToShip();
        QueryOrderActivity query = openQuery("S2405200001", "PR");
        View root = query.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("西湖龙井明前特级绿茶 250g"));
        assertTrue(texts(root).containsAll(List.of("初始", "正常商品", "赠品")));
        // a line to ship shows its picture and name on the screen
        View line = ((RecyclerView) query.findViewById(R.id.recycler_unex_good)).getChildAt(0);
        assertTrue(onScreen(line.findViewById(R.id.iv_img), root) && onScreen(line.findViewById(R.id.tv_good_name), root));
        QueryOrderFinishActivity finish = openFinish(selectAllAndConfirm(query));

        chooseCourier(finish, 1);
        assertEquals("圆通速递", ((TextView) finish.findViewById(R.id.tv_lgistics)).getText().toString());
        ((EditText) finish.findViewById(R.id.et_num)).setText(" YT9876543210 ");
        finish.findViewById(R.id.tv_finish).performClick();

        waitFor(finish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(finish).getResultCode());
        JsonObject shipped = order("gmpop001", "S2405200001");
        assertEquals("EX", shipped.get("orderState").getAsString());
        JsonArray parcels = shipped.getAsJsonArray("packages");
        assertEquals(1, parcels.size());
        assertEquals("YT9876543210", parcels.get(0).getAsJsonObject().get("trackingNo").getAsString());
        assertEquals("YTO", parcels.get(0).getAsJsonObject().get("deliveryCode").getAsString());

        // back on the query screen: the reloaded order has nothing left to ship, and going back reports the change
        shadowOf(query).receiveResult(new Intent(query, QueryOrderFinishActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> query.findViewById(R.id.ll_unex_goods).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, query.findViewById(R.id.ll_ex_goods).getVisibility());
        PopTestSupport.layout(query.findViewById(R.id.ll_ex_goods));
        assertTrue(texts(query.findViewById(R.id.ll_ex_goods)).containsAll(List.of("小计：¥168.00", "小计：¥78.00")));
        query.onBackPressedSupport();
        assertEquals(Activity.RESULT_OK, shadowOf(query).getResultCode());

        assertEquals(before - 1, waitingToShip());

        // the detail: paid online, shipped today, with its parcels to look at
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("subOrderId", "S2405200001").putExtra("orderState", "EX");
        OrderDetailActivity shown = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        waitFor(() -> texts(shown).contains("全部出库"));
        assertTrue(texts(shown).containsAll(List.of("在线支付", "已支付")));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_package).getVisibility());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertTrue(((TextView) shown.findViewById(R.id.tv_time_ex)).getText().toString().startsWith(today));
    }

    private static boolean onScreen(View view, View root) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[0] + view.getWidth() <= root.getWidth();
    }

    /** The workbench's 待发货订单 tile. */
    private static int waitingToShip() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView tile = home.findViewById(R.id.tv_pr_now);
        waitFor(() -> tile.getText().length() > 0);
        return Integer.parseInt(tile.getText().toString());
    }

    @Test
    public void theTrackingNumberCanBeScanned() {
        PopTestSupport.login("gmpop001");
        QueryOrderFinishActivity finish = openFinish(selectAllAndConfirm(openQuery("S2405200004", "PR")));
        finish.findViewById(R.id.iv_camera).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(finish).getNextStartedActivityForResult();
        assertEquals(com.cyroza.pop.ui.activity.CustomCaptureActivity1.class.getName(), scan.intent.getComponent().getClassName());

        shadowOf(finish).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "ZT7700000001"));
        assertEquals("ZT7700000001", ((EditText) finish.findViewById(R.id.et_num)).getText().toString());
        chooseCourier(finish, 2);
        finish.findViewById(R.id.tv_finish).performClick();
        waitFor(finish::isFinishing);
        assertEquals("ZT7700000001", order("gmpop001", "S2405200004").getAsJsonArray("packages").get(0).getAsJsonObject()
                .get("trackingNo").getAsString());
    }

    @Test
    public void courierAndTrackingNumberAreRequiredAndATrackingNumberIsUsedOnce() {
        PopTestSupport.login("gmpop001");
        QueryOrderFinishActivity finish = openFinish(selectAllAndConfirm(openQuery("S2405200004", "PR")));
        waitFor(() -> field(finish, "mLogisticeBean") != null);

        finish.findViewById(R.id.tv_finish).performClick();
        assertEquals("请选择快递公司", lastToast());

        chooseCourier(finish, 0);
        finish.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入运单号", lastToast());

        // SF1300000001 already travels with order S2405180007
        ((EditText) finish.findViewById(R.id.et_num)).setText("SF1300000001");
        finish.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> "运单号重复".equals(lastToast()));
        assertEquals("PR", order("gmpop001", "S2405200004").get("orderState").getAsString());
    }
}
