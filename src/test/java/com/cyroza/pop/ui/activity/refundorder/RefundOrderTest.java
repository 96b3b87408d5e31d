package com.cyroza.pop.ui.activity.refundorder;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.refundorder.ReOrdersBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Refunds: the list (pages of ten), search by refund or order number, and the detail with its timeline. */
@RunWith(RobolectricTestRunner.class)
public class RefundOrderTest {

    @Before
    public void signIn() {
        PopTestSupport.login("gmpop001");
    }

    @SuppressWarnings("unchecked")
    private static List<ReOrdersBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<ReOrdersBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void listPagesThroughTheRefunds() {
        RefundOrderListActivity activity = Robolectric.buildActivity(RefundOrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 10);
        PopTestSupport.layout(list);
        List<String> first = texts(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(first.toString(), first.containsAll(List.of("退货退款", "S2405100041", "待审核")));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(list).size() == 12);
    }

    @Test
    public void listFetchesAPageAtEachScrollToTheEnd() {
        PopTestSupport.copies("refunds", "refunds", "requestId", "gmpop001", "RF240520001", 11);
        RefundOrderListActivity activity = Robolectric.buildActivity(RefundOrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 10);
        PopTestSupport.pagesAtEachScrollToTheEnd(list, 23);
    }

    @Test
    public void searchByOrderNumberFindsItsRefund() {
        RefundOrderListActivity activity = Robolectric.buildActivity(RefundOrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 10);
        ((EditText) activity.findViewById(R.id.search)).setText("S2405100043");
        activity.findViewById(R.id.iv_search).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertEquals("RF240520003", rows(list).get(0).getRequestId());
    }

    @Test
    public void aRowOpensTheDetailWithAmountsAndTimeline() {
        RefundOrderListActivity activity = Robolectric.buildActivity(RefundOrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 10);
        clickItem(list, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RF240520003", next.getStringExtra("requestId"));

        ReOrderDetailActivity detail = Robolectric.buildActivity(ReOrderDetailActivity.class, next).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("退款完成"));
        PopTestSupport.layout(root);
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("S2405100043", "退货退款", "张伟", "13600001111", "¥ 398.00",
                "2024-05-21 14:12:00", "2024-05-21 15:00:00", "2024-05-22 16:00:00", "原路返回：", "紫砂壶 西施壶 200ml")));
    }
}
