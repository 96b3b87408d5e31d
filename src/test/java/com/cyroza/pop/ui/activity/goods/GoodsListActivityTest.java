package com.cyroza.pop.ui.activity.goods;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.ui.fragment.goods.FroPayGoodsFragment;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Test
    public void listsGoodsAndASearchOpensTheTabOfTheFoundGoods() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("有机绿茶 250g"));

        ((EditText) activity.findViewById(R.id.search)).setText("G1006");
        activity.findViewById(R.id.iv_search).performClick();
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        waitFor(() -> pager.getCurrentItem() == 3 && texts(root).contains("茉莉花茶 200g"));
        assertEquals(3, pager.getCurrentItem());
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
}
