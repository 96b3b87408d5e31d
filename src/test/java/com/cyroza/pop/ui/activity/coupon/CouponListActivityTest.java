package com.cyroza.pop.ui.activity.coupon;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.Coupon.CouponBean;
import com.cyroza.pop.ui.fragment.coupon.AllCouponFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsCouponsAndStopsARunningOne() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class);
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("CP2024001"));

        RecyclerView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllCouponFragment) {
                list = f.getView().findViewById(R.id.recycler_coupon);
            }
        }
        List<CouponBean> rows = ((BaseQuickAdapter<CouponBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"CP2024001".equals(rows.get(position).getBatchCode())) {
            position++;
        }
        PopTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_coupon_stop_using).performClick();
        waitFor(() -> "2".equals(PopTestSupport.entry("coupons", "coupons", "batchCode", "gmpop001", "CP2024001")
                .get("couponState").getAsString()));
    }
}
