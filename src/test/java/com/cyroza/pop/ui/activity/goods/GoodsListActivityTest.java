package com.cyroza.pop.ui.activity.goods;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
