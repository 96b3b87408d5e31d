package cn.cyroza.staff.buss.coupon.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.coupon.DialogCouponItemAdapter;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.bean.PromInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon bottom dialog: lists the promotions with their coupons; one tap picks one, closes, reports it. */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {

    private static PromInfo prom(String desc, String selected, String amount) {
        PromEntity coupon = new PromEntity();
        coupon.setCouponAmount(amount);
        coupon.setCouponName("店铺券");
        coupon.setStartDate("2026.12.01");
        coupon.setExpirationDate("2026.12.31");
        PromInfo.PromGroup group = new PromInfo.PromGroup();
        group.setPromEntity(Arrays.asList(coupon));
        PromInfo info = new PromInfo();
        info.setPromDesc(desc);
        info.setSelected(selected);
        info.setGroup(Arrays.asList(group));
        return info;
    }

    @Test
    public void tappingAPromotionMakesItTheOnlyChoiceAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromInfo first = prom("满100减10", "Y", "¥10");
        PromInfo second = prom("满200减30", "N", "¥30");
        final List<Object> reported = new ArrayList<>();
        BottomDialog dialog = new BottomDialog(activity, BottomDialog.LayoutStyle.LINEAR_VERTICAL);
        dialog.setAdapter(new DialogCouponItemAdapter(new ArrayList<>(Arrays.asList(first, second)), activity));
        dialog.setOnDialogConfirmClick(selected -> reported.addAll(selected));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.bottom_dialog_rv);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        CheckBox secondBox = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bu_coupon_cb);
        assertEquals("满200减30", secondBox.getText().toString());
        assertFalse(secondBox.isChecked());
        TextView label = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_coupon_label);
        assertEquals("店铺券   ", label.getText().toString());

        secondBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(second), reported);
        assertEquals("N", first.getSelected());
        assertEquals("Y", second.getSelected());
    }
}
