package com.cyroza.pop.ui.activity.regoods;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.entry;
import static com.cyroza.pop.PopTestSupport.field;
import static com.cyroza.pop.PopTestSupport.lastToast;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.regoods.ReGoodsBean;
import com.cyroza.pop.constant.ReGoodsIndex;
import com.cyroza.pop.ui.widget.MessagePicturesLayout;
import com.cyroza.pop.ui.fragment.regoods.AllReGoodsFragment;
import com.cyroza.pop.ui.fragment.regoods.RmReGoodsFragment;
import com.cyroza.pop.ui.fragment.regoods.RscReGoodsFragment;
import com.cyroza.pop.ui.fragment.regoods.RwaReGoodsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Returns and exchanges: tabs with waiting counts, review (approve with a return address, or refuse), receipt
 * after the back office processed the review, search by number, and the detail with photos and history.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsTest {

    @Before
    public void signIn() {
        PopTestSupport.login("gmpop001");
        ReGoodsIndex.isAllSearch = false;
        ReGoodsIndex.isRscSearch = false;
        ReGoodsIndex.isRmSearch = false;
        ReGoodsIndex.isRwaSearch = false;
    }

    private static JsonObject stored(String orderNo) {
        return entry("returns", "returns", "orderNo", "gmpop001", orderNo);
    }

    private static RecyclerView list(ReturnGoodsListActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static List<ReGoodsBean> rows(RecyclerView list) {
        return list.getAdapter() == null ? List.of() : ((BaseQuickAdapter<ReGoodsBean, ?>) list.getAdapter()).getData();
    }

    private static <T extends Activity> T open(Class<T> screen, String orderNo, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_no", orderNo)
                .putExtra("orderNo", orderNo).putExtra("status", status);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void tabsBadgeTheWaitingCountsAndTheAllTabPages() {
        ReturnGoodsListActivity activity = Robolectric.buildActivity(ReturnGoodsListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView all = list(activity, AllReGoodsFragment.class);
        waitFor(() -> rows(all).size() == 10 && texts(root).containsAll(List.of("3", "2")));
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("全部", "待商家审核", "待客户邮寄", "待店铺收货")));
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(all).size() == 12);
    }

    @Test
    public void eachTabFetchesAPageAtEachScrollToTheEnd() {
        List<Class<? extends Fragment>> tabs = List.of(AllReGoodsFragment.class, RscReGoodsFragment.class,
                RmReGoodsFragment.class, RwaReGoodsFragment.class);
        for (int tab = 0; tab < tabs.size(); tab++) {
            if (tab == 0) {
                PopTestSupport.copies("returns", "returns", "orderNo", "gmpop001", "8240500008", 11);
            } else if (tab == 1) {
                // the all tab has had its 23; each waiting tab is then filled up to 23
                PopTestSupport.copies("returns", "returns", "orderNo", "gmpop001", "8240500001", 20);
                PopTestSupport.copies("returns", "returns", "orderNo", "gmpop001", "8240500004", 21);
                PopTestSupport.copies("returns", "returns", "orderNo", "gmpop001", "8240500006", 21);
            }
            ActivityController<ReturnGoodsListActivity> screen = Robolectric.buildActivity(ReturnGoodsListActivity.class).setup();
            ((ViewPager) screen.get().findViewById(R.id.vp_fragment)).setCurrentItem(tab);
            RecyclerView list = list(screen.get(), tabs.get(tab));
            waitFor(() -> rows(list).size() == 10);
            PopTestSupport.pagesAtEachScrollToTheEnd(list, 23);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void approvingAReviewSendsTheBuyerTheChosenReturnAddress() {
        ReturnOrderDetailActivity detail = open(ReturnOrderDetailActivity.class, "8240500001", null);
        View detailRoot = detail.getWindow().getDecorView();
        waitFor(() -> texts(detailRoot).contains("待商家审核"));
        assertTrue(texts(detailRoot).contains("尊敬的店家请在2024-05-23 10:01:00之前对此单据进行审核！"));
        detail.findViewById(R.id.widget_top_tv_right).performClick();
        ShadowActivity.IntentForResult review = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ReGoodsFinishActivity.class.getName(), review.intent.getComponent().getClassName());

        ReGoodsFinishActivity finish = Robolectric.buildActivity(ReGoodsFinishActivity.class, review.intent).setup().get();
        View root = finish.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("陈店长"));
        finish.findViewById(R.id.tv_finish).performClick();
        assertEquals("请选择操作类型", lastToast());

        finish.findViewById(R.id.rl_address).performClick();
        DialogPlus box = field(finish, "dialog_reason");
        RecyclerView addresses = box.getHolderView().findViewById(R.id.rv_address);
        clickItem(addresses, 1);
        box.getHolderView().findViewById(R.id.tv_finish).performClick();
        assertEquals("刘仓管", ((TextView) finish.findViewById(R.id.tv_username)).getText().toString());
        finish.findViewById(R.id.tv_yes).performClick();
        ((EditText) finish.findViewById(R.id.ed_reason)).setText("同意退货，请寄回上海二号库");
        finish.findViewById(R.id.tv_finish).performClick();
        waitFor(finish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(finish).getResultCode());

        JsonObject r = stored("8240500001");
        assertEquals("RM", r.get("status").getAsString());
        assertEquals("上海市嘉定区安亭镇园国路1088号 二号库", r.get("returnAddress").getAsString());
        JsonArray history = r.getAsJsonArray("rhlist");
        assertEquals("同意退货，请寄回上海二号库", history.get(history.size() - 1).getAsJsonObject().get("remark").getAsString());

        shadowOf(detail).receiveResult(review.intent, Activity.RESULT_OK, null);
        waitFor(() -> texts(detailRoot).contains("待客户邮寄"));
        detail.onBackPressedSupport();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void refusingAReviewNeedsANoteOfTenCharacters() {
        ReGoodsFinishActivity finish = open(ReGoodsFinishActivity.class, "8240500002", null);
        waitFor(() -> texts(finish.getWindow().getDecorView()).contains("陈店长"));
        finish.findViewById(R.id.tv_no).performClick();
        ((EditText) finish.findViewById(R.id.ed_reason)).setText("已拆封");
        finish.findViewById(R.id.tv_finish).performClick();
        assertEquals("请至少输入10个字", lastToast());
        ((EditText) finish.findViewById(R.id.ed_reason)).setText("商品已拆封使用，不符合七天无理由退货");
        finish.findViewById(R.id.tv_finish).performClick();
        waitFor(finish::isFinishing);
        assertEquals("RBGC", stored("8240500002").get("status").getAsString());
    }

    @Test
    public void receiptIsConfirmedOnceTheReviewIsProcessed() {
        ReturnGoodsListActivity activity = Robolectric.buildActivity(ReturnGoodsListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        pager.setCurrentItem(3);
        RecyclerView waiting = list(activity, RwaReGoodsFragment.class);
        waitFor(() -> rows(waiting).size() == 2);
        assertEquals(List.of("8240500006", "8240500007"), List.of(rows(waiting).get(0).getOrderNo(), rows(waiting).get(1).getOrderNo()));
        PopTestSupport.layout(waiting);

        // 8240500007: the back office is still processing the review
        waiting.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_regoods_tv_query).performClick();
        waitFor(() -> "您的审核结果系统还未处理完成，请稍后！".equals(lastToast()));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        waiting.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_regoods_tv_query).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeliveryOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RWA", next.getStringExtra("status"));

        DeliveryOrderActivity receipt = Robolectric.buildActivity(DeliveryOrderActivity.class, next).setup().get();
        receipt.findViewById(R.id.tv_yes).performClick();
        ((EditText) receipt.findViewById(R.id.ed_reason)).setText("已收到退货，验货无误，同意退款");
        receipt.findViewById(R.id.tv_finish).performClick();
        waitFor(receipt::isFinishing);
        assertEquals("RCP", stored("8240500006").get("status").getAsString());
    }

    @Test
    public void searchByTheOriginalOrderOpensTheTabItWaitsIn() {
        ReturnGoodsListActivity activity = Robolectric.buildActivity(ReturnGoodsListActivity.class).setup().get();
        waitFor(() -> rows(list(activity, AllReGoodsFragment.class)).size() == 10);
        ((EditText) activity.findViewById(R.id.search)).setText("S2405100014");
        activity.findViewById(R.id.iv_search).performClick();
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        RecyclerView mailing = list(activity, RmReGoodsFragment.class);
        waitFor(() -> pager.getCurrentItem() == 2 && rows(mailing).size() == 1);
        assertEquals("8240500004", rows(mailing).get(0).getOrderNo());
    }

    @Test
    public void detailShowsPhotosHistoryAndTheBuyerOnRequest() {
        ReGoodsDetailActivity detail = open(ReGoodsDetailActivity.class, "8240500003", null);
        View root = detail.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("待商家审核"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("换货单详情", "换货", "8240500003", "S2405100013", "S2405200073", "张**")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pictures).getVisibility());
        MessagePicturesLayout pictures = detail.findViewById(R.id.l_pictures);
        List<String> urls = field(pictures, "pictures");
        assertEquals(2, urls.size());
        assertTrue(urls.get(0), urls.get(0).endsWith("/img/returns/8240500003-1.png"));
        assertFalse(shown.contains("张伟"));
        detail.findViewById(R.id.tv_look_info).performClick();
        waitFor(() -> texts(root).contains("张伟"));
    }
}
