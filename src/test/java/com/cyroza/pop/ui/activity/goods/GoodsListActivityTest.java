package com.cyroza.pop.ui.activity.goods;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static com.cyroza.pop.PopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.popwidget.popwindow.BasePopupWindow;
import com.cyroza.pop.ui.fragment.goods.AllPayGoodsFragment;
import com.cyroza.pop.ui.fragment.goods.FroPayGoodsFragment;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsGoodsAndASearchOpensTheTabOfTheFoundGoods() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("有机绿茶 250g"));

        ((EditText) activity.findViewById(R.id.search)).setText("357");
        activity.findViewById(R.id.iv_search).performClick();
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        waitFor(() -> pager.getCurrentItem() == 2 && texts(root).contains("普洱茶饼 357g"));
        // the tab shows the found goods alone: its own list does not follow the result
        long shown = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - shown > 1000);
        RecyclerView waiting = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.recycler);
        List<GoodsBean> rows = ((BaseQuickAdapter<GoodsBean, ?>) waiting.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals("G1004", rows.get(0).getId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFrozenGoodsAsksForReleaseFromItsTab() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        pager.setCurrentItem(3);
        FroPayGoodsFragment frozen = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FroPayGoodsFragment) {
                frozen = (FroPayGoodsFragment) f;
            }
        }
        RecyclerView list = frozen.getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        List<GoodsBean> rows = ((BaseQuickAdapter<GoodsBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"G1006".equals(rows.get(position).getId())) {
            position++;
        }
        PopTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_goods_apply).performClick();
        ((View) PopTestSupport.field(frozen, "btn_ok_apply")).performClick();
        waitFor(() -> "5".equals(PopTestSupport.entry("goods", "goods", "id", "gmpop001", "G1006")
                .get("apply_status").getAsString()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void selectAllSelectsAgainWhenEditModeIsLeftAndEnteredAgain() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        waitFor(() -> texts(activity).contains("有机绿茶 250g"));
        ((EditText) activity.findViewById(R.id.search)).setText("茶具");
        activity.findViewById(R.id.iv_search).performClick();
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        waitFor(() -> pager.getCurrentItem() == 1 && texts(activity).contains("玻璃茶具套装"));
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        View edit = activity.findViewById(R.id.widget_top_tv_right);
        // select all, leave edit mode (which clears the selection), enter it again and select all again
        for (View tap : new View[]{edit, page.findViewById(R.id.ll_all), edit, edit, page.findViewById(R.id.ll_all)}) {
            tap.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        RecyclerView list = page.findViewById(R.id.recycler);
        assertTrue(((BaseQuickAdapter<GoodsBean, ?>) list.getAdapter()).getData().get(0).isSelect());
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, String goodsId) {
        List<GoodsBean> rows = ((BaseQuickAdapter<GoodsBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!goodsId.equals(rows.get(position).getId())) {
            position++;
        }
        PopTestSupport.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** One warehouse: stock and price are edited in the list's pop-up; share; a frozen goods is deleted. */
    @Test
    public void aGoodsGetsANewPriceAndStockIsSharedAndAFrozenOneDeleted() throws java.io.IOException {
        PopTestSupport.login("gmpop002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        waitFor(() -> texts(activity).contains("白毫银针 100g"));
        AllPayGoodsFragment all = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllPayGoodsFragment) {
                all = (AllPayGoodsFragment) f;
            }
        }
        RecyclerView list = all.getView().findViewById(R.id.recycler);
        BasePopupWindow pop = PopTestSupport.field(all, "popWindow");

        row(list, "G2001").findViewById(R.id.tv_goods_price).performClick();
        ((EditText) PopTestSupport.field(all, "edit_price")).setText("148.00");
        pop.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> shows(activity, "¥148.00"));
        row(list, "G2001").findViewById(R.id.tv_goods_stock).performClick();
        ((EditText) PopTestSupport.field(all, "edit_stock")).setText("25");
        pop.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> PopTestSupport.entry("goods", "goods", "id", "gmpop002", "G2001")
                .getAsJsonObject("stock").get("WH01").getAsInt() == 25);
        assertEquals("148.00", PopTestSupport.entry("goods", "goods", "id", "gmpop002", "G2001").get("sell_price").getAsString());

        row(list, "G2001").findViewById(R.id.tv_goods_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        GridView grid = ShadowDialog.getLatestDialog().findViewById(cn.cyroza.staff.share.R.id.share_platform_grid);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(com.cyroza.stub.StubHttpServer.get().address() + "/item/G2001-200100001.html", link);
        assertTrue(new String(new java.net.URL(link).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                .contains("¥148.00")); // the goods' page, at its new price

        row(list, "G2002").findViewById(R.id.tv_goods_delete).performClick();
        ((View) PopTestSupport.field(all, "btn_ok_delete")).performClick();
        waitFor(() -> !texts(activity).contains("陈年普洱 357g"));
        assertFalse(com.cyroza.stub.shop.ShopBackend.start().userData("goods", "gmpop002").toString().contains("G2002"));
    }
}
