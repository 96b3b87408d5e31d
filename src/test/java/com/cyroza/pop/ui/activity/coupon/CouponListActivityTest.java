package com.cyroza.pop.ui.activity.coupon;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.Coupon.CouponBean;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.fragment.coupon.AllCouponFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    private CouponListActivity activity;

    @SuppressWarnings("unchecked")
    private View couponRow(String batchCode) {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class);
        activity = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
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
        while (!batchCode.equals(rows.get(position).getBatchCode())) {
            position++;
        }
        PopTestSupport.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsCouponsStopsARunningOneAndSearchesByName() {
        couponRow("CP2024001").findViewById(R.id.tv_coupon_stop_using).performClick();
        waitFor(() -> "2".equals(PopTestSupport.entry("coupons", "coupons", "batchCode", "gmpop001", "CP2024001")
                .get("couponState").getAsString()));

        ((android.widget.EditText) activity.findViewById(R.id.search)).setText("绿茶");
        activity.findViewById(R.id.iv_search).performClick();
        waitFor(() -> texts(activity).contains("CP2024002") && !texts(activity).contains("CP2024001"));
    }

    @Test
    public void aStopTheServerFailsShowsFailed() {
        View row = couponRow("CP2024001");
        String token = SPUtils.getInstance(RuntimeEnvironment.getApplication()).getToken();
        com.cyroza.stub.StubHttpServer.get().route("/app/promotion/coupon/updateCouponState/" + token + "/",
                call -> com.cyroza.stub.StubHttpServer.Reply.json(500, "{}"));
        row.findViewById(R.id.tv_coupon_stop_using).performClick();
        waitFor(() -> "失败".equals(PopTestSupport.lastToast()));
    }

    @Test
    public void aRunningCouponToCollectIsSharedWithItsLink() throws java.io.IOException {
        couponRow("CP2024002").findViewById(R.id.tv_coupon_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("有效期：2024-06-15", ((TextView) card.findViewById(cn.cyroza.staff.share.R.id.share_coupon_time))
                .getText().toString());
        GridView grid = card.findViewById(cn.cyroza.staff.share.R.id.share_platform_grid);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(com.cyroza.stub.StubHttpServer.get().address() + "/coupon/CP2024002", link);
        assertTrue(new String(new java.net.URL(link).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                .contains("绿茶专享券")); // the coupon's page
    }
}
