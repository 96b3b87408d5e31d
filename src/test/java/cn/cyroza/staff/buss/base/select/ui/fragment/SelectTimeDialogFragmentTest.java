package cn.cyroza.staff.buss.base.select.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean;
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean;

import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectTimeDialogFragmentTest {

    @Test
    public void confirmNeedsAnAvailableSlotOfTheChosenDay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ToastUtils.init(activity);
        ArrayList<SelectTimeBean> days = new ArrayList<>(Arrays.asList(
                new SelectTimeBean(Arrays.asList(new SelectSlotsBean("09:00-12:00", "Y", "N", "am")), "今天", "N", "2026-12-14"),
                new SelectTimeBean(Arrays.asList(new SelectSlotsBean("09:00-12:00", "N", "N", "am"),
                        new SelectSlotsBean("14:00-18:00", "Y", "N", "pm")), "明天", "N", "2026-12-15")));
        final String[] picked = {null, null};
        SelectTimeDialogFragment dialog = SelectTimeDialogFragment.Companion.newInstance(
                (day, slot) -> {
                    picked[0] = day.getDate();
                    picked[1] = slot.getValue();
                }, days);
        dialog.show(activity.getSupportFragmentManager(), "time");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.tv_select_option_sure).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertNull(picked[0]);

        ListView left = dialog.getDialog().findViewById(R.id.lv_re_select_time_left);
        ListView right = dialog.getDialog().findViewById(R.id.lv_re_select_time_right);
        left.performItemClick(null, 1, 1);
        right.performItemClick(null, 0, 0);
        dialog.getDialog().findViewById(R.id.tv_select_option_sure).performClick();
        assertNull(picked[0]);
        right.performItemClick(null, 1, 1);
        dialog.getDialog().findViewById(R.id.tv_select_option_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2026-12-15", picked[0]);
        assertEquals("pm", picked[1]);
        assertFalse(dialog.isAdded());
    }
}
