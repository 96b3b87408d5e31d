package com.cyroza.pop.ui.activity.presellorder;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.presellorder.PrOrderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Presale orders: the list (pages of ten), search by number, and the detail with the buyer decrypted on request. */
@RunWith(RobolectricTestRunner.class)
public class PresellOrderTest {

    @Before
    public void signIn() {
        PopTestSupport.login("gmpop001");
    }

    @SuppressWarnings("unchecked")
    private static List<PrOrderBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<PrOrderBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void listShowsDepositAndBalanceAndPagesOn() {
        PrSellOrderActivity activity = Robolectric.buildActivity(PrSellOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> rows(list).size() == 10);
        PopTestSupport.layout(list);
        List<String> first = texts(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(first.toString(), first.containsAll(List.of("O2405200101", "P2405200001", "待支付定金")));
        assertTrue(first.toString(), first.contains("白毫银针 礼盒 200g"));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(list).size() == 13);
        assertEquals("P2405200013", rows(list).get(12).getSubOrderId());
    }

    @Test
    public void listFetchesAPageAtEachScrollToTheEnd() {
        PopTestSupport.copies("presell", "orders", "subOrderId", "gmpop001", "P2405200001", 10);
        PrSellOrderActivity activity = Robolectric.buildActivity(PrSellOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> rows(list).size() == 10);
        PopTestSupport.pagesAtEachScrollToTheEnd(list, 23);
    }

    @Test
    public void searchFindsOneOrderOrShowsTheEmptySearch() {
        PrSellOrderActivity activity = Robolectric.buildActivity(PrSellOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> rows(list).size() == 10);
        EditText search = activity.findViewById(R.id.search);

        search.setText("P2405200007");
        activity.findViewById(R.id.iv_search).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertEquals("EX", rows(list).get(0).getStatus());

        search.setText("P0000000000");
        activity.findViewById(R.id.iv_search).performClick();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.common_search_empty)));
    }

    @Test
    public void aRowOpensTheDetailWhichDecryptsTheBuyer() {
        PrSellOrderActivity list = Robolectric.buildActivity(PrSellOrderActivity.class).setup().get();
        RecyclerView rowsView = list.findViewById(R.id.recycler);
        waitFor(() -> rows(rowsView).size() == 10);
        clickItem(rowsView, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PrOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P2405200002", next.getStringExtra("subOrderId"));

        PrOrderDetailActivity detail = Robolectric.buildActivity(PrOrderDetailActivity.class, next).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("定金已支付"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("O2405200102", "P2405200002", "李**", "137****9999")));
        assertFalse(shown.contains("李华"));

        detail.findViewById(R.id.tv_look_info).performClick();
        waitFor(() -> texts(root).contains("李华"));
        assertTrue(texts(root).contains("上海市浦东新区世纪大道100号"));
    }
}
