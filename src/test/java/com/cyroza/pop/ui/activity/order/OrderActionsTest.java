package com.cyroza.pop.ui.activity.order;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.field;
import static com.cyroza.pop.PopTestSupport.lastToast;
import static com.cyroza.pop.PopTestSupport.order;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** What a merchant does to one order besides shipping it: cancel, out-of-stock reason, buyer's cancel request, refused delivery, parcels. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {

    @Before
    public void signIn() {
        PopTestSupport.login("gmpop001");
    }

    private static <T extends Activity> T open(Class<T> screen, String subOrderId, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("subOrderId", subOrderId).putExtra("orderState", state);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens a screen's reason box (a DialogPlus held in the named field), ticks a row and confirms. */
    private static List<String> pickReason(Activity screen, String dialogField, int position) {
        screen.findViewById(R.id.rl_reason).performClick();
        DialogPlus box = field(screen, dialogField);
        View holder = box.getHolderView();
        RecyclerView reasons = holder.findViewById(R.id.rv_reason);
        PopTestSupport.layout(reasons);
        List<String> shown = texts(reasons);
        clickItem(reasons, position);
        holder.findViewById(R.id.tv_finish).performClick();
        return shown;
    }

    @Test
    public void cancellingAnOrderNeedsAReasonAndTenCharactersOfRemark() {
        CancelOrderActivity cancel = open(CancelOrderActivity.class, "S2405200002", "PR");
        assertTrue(texts(cancel.getWindow().getDecorView()).contains("S2405200002"));

        cancel.findViewById(R.id.tv_finish).performClick();
        assertEquals("请选择取消原因", lastToast());

        List<String> reasons = pickReason(cancel, "dialog_reason", 0);
        assertEquals("商品缺货", reasons.get(0));
        assertEquals("商品缺货", ((TextView) cancel.findViewById(R.id.tv_reason)).getText().toString());
        EditText remark = cancel.findViewById(R.id.ed_reason);
        remark.setText("厂家停产");
        cancel.findViewById(R.id.tv_finish).performClick();
        assertEquals("备注字数少于10个字", lastToast());
        assertEquals("4", ((TextView) cancel.findViewById(R.id.tv_num)).getText().toString());

        remark.setText("厂家停产，短期内无法补货，抱歉");
        cancel.findViewById(R.id.tv_finish).performClick();
        waitFor(cancel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        JsonObject o = order("gmpop001", "S2405200002");
        assertEquals("CWC", o.get("orderState").getAsString());
        assertEquals("1", o.get("cancelReason").getAsString());
    }

    @Test
    public void outOfStockReasonIsSavedWithTheDatePickedAndShownAfterwards() {
        NoExReasonActivity reason = open(NoExReasonActivity.class, "S2405200002", "PR");
        List<String> reasons = pickReason(reason, "dialog_reason", 2);
        assertEquals(9, reasons.size());

        reason.findViewById(R.id.rl_time).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) reason.getSupportFragmentManager().findFragmentByTag("triple_date");
        picker.getView().findViewById(R.id.tv_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, ((TextView) reason.findViewById(R.id.tv_time)).getText().toString());

        ((EditText) reason.findViewById(R.id.ed_reason)).setText("定制款排产中，厂家约两周后发货");
        reason.findViewById(R.id.tv_finish).performClick();
        waitFor(reason::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reason).getResultCode());
        JsonObject noEx = order("gmpop001", "S2405200002").getAsJsonObject("noEx");
        assertEquals(today, noEx.get("expectExDate").getAsString());

        QueryNoExReasonActivity shown = open(QueryNoExReasonActivity.class, "S2405200002", "PR");
        View root = shown.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("定制款排产中，厂家约两周后发货"));
        assertTrue(texts(root).contains(today));
        assertTrue(texts(root).contains("定制商品（家居、家具）"));
    }

    @Test
    public void anOutOfStockReasonNeedsTheExpectedShippingDate() {
        NoExReasonActivity reason = open(NoExReasonActivity.class, "S2405200002", "PR");
        reason.findViewById(R.id.tv_finish).performClick();
        assertEquals("请选择未出库原因", lastToast());
        pickReason(reason, "dialog_reason", 0);
        reason.findViewById(R.id.tv_finish).performClick();
        assertEquals("请选择预计发货时间", lastToast());
        assertFalse(reason.isFinishing());
        assertFalse(order("gmpop001", "S2405200002").has("noEx"));
    }

    @Test
    public void theDatePickerOpenWhenTheScreenTurnsClosesAndOpensAgainOnATap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoExReasonActivity.class)
                .putExtra("subOrderId", "S2405200002").putExtra("orderState", "PR");
        ActivityController<NoExReasonActivity> screen = Robolectric.buildActivity(NoExReasonActivity.class, intent).setup();
        screen.get().findViewById(R.id.rl_time).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NoExReasonActivity turned = screen.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("triple_date"));
        turned.findViewById(R.id.rl_time).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("triple_date");
        picker.getView().findViewById(R.id.tv_ok).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, ((TextView) turned.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void buyersCancelRequestIsApproved() {
        QueryBuyerCancelActivity review = open(QueryBuyerCancelActivity.class, "S2405190005", "CWS-CCL");
        View root = review.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("拍错了，重新下单"));

        review.findViewById(R.id.tv_finish).performClick();
        assertEquals("请选择处理意见", lastToast());
        review.findViewById(R.id.tv_yes).performClick();
        ((EditText) review.findViewById(R.id.ed_reason)).setText("同意取消，欢迎再次光临本店");
        review.findViewById(R.id.tv_finish).performClick();
        waitFor(review::isFinishing);
        assertEquals("操作成功", lastToast());
        assertEquals("RCC-CCL", order("gmpop001", "S2405190005").get("orderState").getAsString());
    }

    @Test
    public void buyersCancelRequestIsRejectedAndTheOrderGoesBackToShipping() {
        QueryBuyerCancelActivity review = open(QueryBuyerCancelActivity.class, "S2405190005", "CWS-CCL");
        waitFor(() -> texts(review.getWindow().getDecorView()).contains("拍错了，重新下单"));
        review.findViewById(R.id.tv_no).performClick();
        ((EditText) review.findViewById(R.id.ed_reason)).setText("商品已出库在途，无法取消订单");
        review.findViewById(R.id.tv_finish).performClick();
        waitFor(review::isFinishing);
        assertEquals("PR", order("gmpop001", "S2405190005").get("orderState").getAsString());
    }

    @Test
    public void refusedDeliveryIsRecordedOnAShippedOrderOnly() {
        OrderHandingActivity refusal = open(OrderHandingActivity.class, "S2405180007", "EX");
        ((EditText) refusal.findViewById(R.id.ed_reason)).setText("太短");
        refusal.findViewById(R.id.tv_finish).performClick();
        assertEquals("请至少输入10个字", lastToast());
        ((EditText) refusal.findViewById(R.id.ed_reason)).setText("买家拒收，包裹已退回北京一号仓");
        refusal.findViewById(R.id.tv_finish).performClick();
        waitFor(refusal::isFinishing);
        assertEquals("RV", order("gmpop001", "S2405180007").get("orderState").getAsString());

        OrderHandingActivity notShipped = open(OrderHandingActivity.class, "S2405200001", "PR");
        ((EditText) notShipped.findViewById(R.id.ed_reason)).setText("买家拒收，包裹已退回北京一号仓");
        notShipped.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> "订单当前状态不能处理拒收".equals(lastToast()));
        assertFalse(notShipped.isFinishing());
    }

    @Test
    public void parcelsListTheirGoodsAndOpenTheTracking() {
        OrderPackageActivity parcels = open(OrderPackageActivity.class, "S2405180007", "EX");
        RecyclerView list = parcels.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        PopTestSupport.layout(list);
        // each parcel lists the goods it carries
        List<String> first = texts(list.findViewHolderForAdapterPosition(0).itemView);
        List<String> second = texts(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(first.toString(), first.containsAll(List.of("包裹1", "已发货", "SF1300000001", "西湖龙井明前特级绿茶 250g")));
        assertTrue(second.toString(), second.containsAll(List.of("包裹2", "YT8800000011", "玻璃公道杯 300ml")));
        assertFalse(first.contains("玻璃公道杯 300ml") || second.contains("西湖龙井明前特级绿茶 250g"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_logistics).performClick();
        Intent next = shadowOf(parcels).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        LogisticsActivity tracking = Robolectric.buildActivity(LogisticsActivity.class, next).setup().get();
        View root = tracking.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("在途"));
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("SF1300000001", "顺丰速运")));
        PopTestSupport.layout(tracking.findViewById(R.id.list_view));
        assertTrue(texts(tracking.findViewById(R.id.list_view)).containsAll(List.of("快件已到达北京朝阳营业部", "顺丰速运已收取快件")));
    }
}
