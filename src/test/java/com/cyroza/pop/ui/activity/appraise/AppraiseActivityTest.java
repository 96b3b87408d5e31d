package com.cyroza.pop.ui.activity.appraise;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.appraise.GoodsAppraiseBean;
import com.cyroza.pop.bean.appraise.QueryAppraiseBean;
import com.cyroza.pop.bean.appraise.QueryAppraiseByProBean.DataBean.ListBean;
import com.cyroza.pop.ui.fragment.appraise.AllGoodsAppraiseFragment;
import com.cyroza.pop.ui.fragment.appraise.AllQueryAppraiseFragment;
import com.cyroza.pop.ui.fragment.appraise.GoodsAppraiseFragment;
import com.cyroza.pop.ui.fragment.appraise.QueryAppraiseFragment;
import com.cyroza.pop.ui.fragment.appraise.ReGoodsAppraiseFragment;
import com.cyroza.pop.ui.fragment.appraise.ReQueryAppraiseFragment;
import com.cyroza.pop.ui.fragment.appraise.ShGoodsAppraiseFragment;
import com.cyroza.pop.ui.fragment.appraise.UnReGoodsAppraiseFragment;
import com.cyroza.pop.ui.fragment.appraise.UnReQueryAppraiseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppraiseActivityTest {

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAppraisalIsOpenedAndAnswered() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppraiseActivity.class);
        AppraiseActivity appraisals = Robolectric.buildActivity(AppraiseActivity.class, intent).setup().get();
        waitFor(() -> texts(appraisals).contains("茶叶很新鲜，包装精美。"));

        RecyclerView list = find(appraisals.getSupportFragmentManager(), AllGoodsAppraiseFragment.class)
                .getView().findViewById(R.id.recycler);
        List<GoodsAppraiseBean> rows = ((BaseQuickAdapter<GoodsAppraiseBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"A5001".equals(rows.get(position).getAppraiseId())) {
            position++;
        }
        PopTestSupport.clickItem(list, position);
        Intent detailIntent = shadowOf(appraisals).getNextStartedActivity();
        GoodsAppraiseDetailActivity detail = Robolectric.buildActivity(GoodsAppraiseDetailActivity.class, detailIntent)
                .setup().get();
        waitFor(() -> texts(detail).contains("李**"));

        detail.findViewById(R.id.tv_finish).performClick();
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        GoodsAppraiseFinishActivity reply = Robolectric.buildActivity(GoodsAppraiseFinishActivity.class, replyIntent)
                .setup().get();
        ((EditText) reply.findViewById(R.id.et_reply)).setText("感谢支持，欢迎再次光临！");
        reply.findViewById(R.id.tv_finish).performClick();
        waitFor(reply::isFinishing);
        assertEquals("感谢支持，欢迎再次光临！", PopTestSupport.entry("appraise", "goodsAppraises", "appraiseId", "gmpop001",
                "A5001").get("replyContent").getAsString());
    }

    @Test
    public void everyTabAndAProductsAppraisalsComeAPageAtEachScrollToTheEnd() {
        PopTestSupport.login("gmpop001");
        PopTestSupport.copies("appraise", "goodsAppraises", "appraiseId", "gmpop001", "A5002", 20);
        PopTestSupport.copies("appraise", "products", "productNo", "gmpop001", "P100100003", 22);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppraiseActivity.class);
        AppraiseActivity appraisals = Robolectric.buildActivity(AppraiseActivity.class, intent).setup().get();
        TabLayout tabs = appraisals.findViewById(R.id.tl_tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        Class<?>[] lists = {AllGoodsAppraiseFragment.class, UnReGoodsAppraiseFragment.class, ReGoodsAppraiseFragment.class,
                ShGoodsAppraiseFragment.class, AllQueryAppraiseFragment.class, UnReQueryAppraiseFragment.class,
                ReQueryAppraiseFragment.class};
        String[] seeds = {null, "A5001", "A5005", "A5004", null, "P100100002", "P100100001"};
        int[] added = {0, 23, 3, 24, 0, 1, 24};
        for (int i = 0; i < lists.length; i++) {
            Class<?> tab = lists[i];
            boolean goods = i < 4;
            if (i == 4) {
                tabs.getTabAt(1).select();
            }
            if (seeds[i] != null) {
                PopTestSupport.copies("appraise", goods ? "goodsAppraises" : "products", goods ? "appraiseId" : "productNo",
                        "gmpop001", seeds[i], added[i]);
                TabLayout inner = find(appraisals.getSupportFragmentManager(),
                        goods ? GoodsAppraiseFragment.class : QueryAppraiseFragment.class).getView().findViewById(R.id.tl_tabs);
                inner.getTabAt(goods ? i : i - 4).select();
            }
            waitFor(() -> recycler(appraisals, tab) != null && rows(recycler(appraisals, tab)).size() == 10);
            PopTestSupport.pagesAtEachScrollToTheEnd(recycler(appraisals, tab), 25);
        }

        JsonArray appraises = PopTestSupport.entry("appraise", "products", "productNo", "gmpop001", "P100100003")
                .getAsJsonArray("appraises");
        for (int i = 0; i < 23; i++) {
            JsonObject copy = appraises.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("atgAppraiseId", "Q0006-" + i);
            appraises.add(copy);
        }
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), QueryAppraiseListActivity.class)
                .putExtra("productNo", "P100100003");
        QueryAppraiseListActivity query = Robolectric.buildActivity(QueryAppraiseListActivity.class, listIntent).setup().get();
        RecyclerView list = query.findViewById(R.id.recycler);
        waitFor(() -> ids(list).size() == 10);
        PopTestSupport.pagesAtEachScrollToTheEnd(list, 25);
    }

    private static RecyclerView recycler(AppraiseActivity activity, Class<?> tab) {
        Fragment f = find(activity.getSupportFragmentManager(), tab);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recycler);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object row : rows(list)) {
            ids.add(((ListBean) row).getAtgAppraiseId());
        }
        return ids;
    }

    private static void tapTop(RecyclerView list, String appraiseId) {
        int position = ids(list).indexOf(appraiseId);
        PopTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_top_status).performClick();
    }

    @Test
    public void askOthersAppraisalsOfAProductAreFilteredAndAtMostThreePinned() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppraiseActivity.class);
        AppraiseActivity appraisals = Robolectric.buildActivity(AppraiseActivity.class, intent).setup().get();
        TabLayout tabs = appraisals.findViewById(R.id.tl_tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        waitFor(() -> texts(appraisals).contains("铁观音 500g"));
        RecyclerView products = find(appraisals.getSupportFragmentManager(), AllQueryAppraiseFragment.class)
                .getView().findViewById(R.id.recycler);
        List<QueryAppraiseBean> productRows = rows(products);
        int position = 0;
        while (!"P100100001".equals(productRows.get(position).getProductNo())) {
            position++;
        }
        PopTestSupport.clickItem(products, position);
        QueryAppraiseDetailActivity summary = Robolectric.buildActivity(QueryAppraiseDetailActivity.class,
                shadowOf(appraisals).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(summary).contains("有机绿茶 250g"));

        summary.findViewById(R.id.widget_top_tv_right).performClick();
        QueryAppraiseListActivity query = Robolectric.buildActivity(QueryAppraiseListActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        RecyclerView list = query.findViewById(R.id.recycler);
        waitFor(() -> ids(list).size() == 5);
        assertEquals("Q0005", ids(list).get(4));

        query.findViewById(R.id.ll_select).performClick();
        query.onPickResult("triple_date", "2024", "05", "10", "2024", "05", "31");
        query.findViewById(R.id.iv_search).performClick();
        waitFor(() -> ids(list).size() == 2);
        assertEquals("[Q0001, Q0002]", ids(list).toString());
        assertEquals("20240510~20240531", ((android.widget.TextView) query.findViewById(R.id.tv_time)).getText().toString());
        query.findViewById(R.id.tv_clean).performClick();
        waitFor(() -> ids(list).size() == 5);

        tapTop(list, "Q0005");
        waitFor(() -> "该产品已经设置了3个置顶评论，请您取消原置顶帖后重新操作！".equals(PopTestSupport.lastToast()));
        tapTop(list, "Q0001");
        waitFor(() -> ids(list).size() == 5 && "Q0001".equals(ids(list).get(2)));
        tapTop(list, "Q0005");
        waitFor(() -> ids(list).size() == 5 && "Q0005".equals(ids(list).get(2)));
        assertEquals("Q0002, Q0004, Q0005 pinned", 1, PopTestSupport.entry("appraise", "products", "productNo",
                "gmpop001", "P100100001").getAsJsonArray("appraises").get(4).getAsJsonObject().get("topFlag").getAsInt());
    }
}
