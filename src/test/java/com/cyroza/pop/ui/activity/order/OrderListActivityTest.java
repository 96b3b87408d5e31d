package com.cyroza.pop.ui.activity.order;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.OrdersBean;
import com.cyroza.pop.ui.fragment.order.AllOrderFragment;
import com.cyroza.pop.ui.fragment.order.CancelOrderFragment;
import com.cyroza.pop.ui.fragment.order.CwcOrderFragment;
import com.cyroza.pop.ui.fragment.order.DlOrderFragment;
import com.cyroza.pop.ui.fragment.order.ExOrderFragment;
import com.cyroza.pop.ui.fragment.order.PrPpOrderFragment;
import com.cyroza.pop.ui.fragment.order.UnpayOrderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private static final List<ActivityController<OrderListActivity>> opened = new ArrayList<>();

    private static OrderListActivity open(int status) {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("status", status);
        opened.add(Robolectric.buildActivity(OrderListActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    /**
     * Closes the lists a test opened, as leaving a screen does: an open list's tabs stay on the process-wide RxBus
     * and take the next list's search results (and with them the tab's search flag).
     */
    @After
    public void closeLists() {
        for (ActivityController<OrderListActivity> list : opened) {
            list.pause().stop().destroy();
        }
        opened.clear();
    }

    private static RecyclerView list(OrderListActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static List<OrdersBean> rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<OrdersBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void allTabShowsOrdersAndTheTabsBadgeWaitingCounts() {
        OrderListActivity activity = open(0);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("S2405200001"));
        // the badges come from a request of their own, answered before or after the rows
        waitFor(() -> texts(root).containsAll(List.of("待出库", "4", "取消待审核", "2", "初始", "发货")));
    }

    @Test
    public void deliveredTabPagesThroughItsOrders() {
        OrderListActivity activity = open(5);
        RecyclerView list = list(activity, DlOrderFragment.class);
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(list).size() == 13);
        for (OrdersBean order : rows(list)) {
            assertTrue(order.getOrderState().matches("DL|RV|RT"));
        }
    }

    @Test
    public void eachTabFetchesAPageAtEachScrollToTheEnd() {
        PopTestSupport.login("gmpop001");
        List<Class<? extends Fragment>> tabs = List.of(AllOrderFragment.class, UnpayOrderFragment.class, PrPpOrderFragment.class,
                CwcOrderFragment.class, ExOrderFragment.class, DlOrderFragment.class, CancelOrderFragment.class);
        for (int status = 0; status < tabs.size(); status++) {
            if (status == 1) {
                // the all tab holds the 23 given orders; each other tab is then filled up to 23
                PopTestSupport.copies("orders", "orders", "subOrderId", "gmpop001", "S2405210011", 22);
                PopTestSupport.copies("orders", "orders", "subOrderId", "gmpop001", "S2405200001", 19);
                PopTestSupport.copies("orders", "orders", "subOrderId", "gmpop001", "S2405190006", 21);
                PopTestSupport.copies("orders", "orders", "subOrderId", "gmpop001", "S2405180007", 21);
                PopTestSupport.copies("orders", "orders", "subOrderId", "gmpop001", "S2405100009", 10);
                PopTestSupport.copies("orders", "orders", "subOrderId", "gmpop001", "S2405090010", 22);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("status", status);
            opened.add(Robolectric.buildActivity(OrderListActivity.class, intent).setup());
            RecyclerView list = list(opened.get(opened.size() - 1).get(), tabs.get(status));
            waitFor(() -> list.getAdapter() != null && rows(list).size() == 10);
            PopTestSupport.pagesAtEachScrollToTheEnd(list, 23);
        }
    }

    @Test
    public void anUnpaidOrdersRowOpensItsDetailWaitingForPayment() {
        OrderListActivity activity = open(1);
        RecyclerView list = list(activity, UnpayOrderFragment.class);
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 1);
        PopTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("S2405210011", detail.getStringExtra("subOrderId"));
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup();
        // the status line (the payment line below it says 等待付款 for any unpaid order)
        TextView status = screen.get().findViewById(R.id.tv_status);
        waitFor(() -> "等待付款".equals(status.getText().toString()));
        screen.pause().stop().destroy();
    }

    @Test
    public void searchShowsTheOrderInItsTabOrTheEmptyState() {
        OrderListActivity activity = open(0);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("S2405200001"));
        EditText search = activity.findViewById(R.id.search);

        search.setText("S2405100009");
        activity.findViewById(R.id.iv_search).performClick();
        RecyclerView delivered = list(activity, DlOrderFragment.class);
        waitFor(() -> rows(delivered).size() == 1 && "S2405100009".equals(rows(delivered).get(0).getSubOrderId()));

        search.setText("S9999999999");
        activity.findViewById(R.id.iv_search).performClick();
        waitFor(() -> texts(root).contains("未找到相关结果"));
    }

    @Test
    public void aListStillTakesItsSearchAfterASecondListCloses() {
        OrderListActivity activity = open(0);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("S2405200001"));
        open(0);
        opened.remove(1).pause().stop().destroy();

        ((EditText) activity.findViewById(R.id.search)).setText("S2405100009");
        activity.findViewById(R.id.iv_search).performClick();
        RecyclerView delivered = list(activity, DlOrderFragment.class);
        waitFor(() -> rows(delivered).size() == 1 && "S2405100009".equals(rows(delivered).get(0).getSubOrderId()));
    }
}
