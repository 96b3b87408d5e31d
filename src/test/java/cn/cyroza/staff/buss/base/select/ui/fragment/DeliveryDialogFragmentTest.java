package cn.cyroza.staff.buss.base.select.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean;
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeliveryDialogFragmentTest {

    @Test
    public void aPickOnTheSecondTabAfterRotationIsConfirmed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ArrayList<SelectTimeBean> days = new ArrayList<>(Arrays.asList(new SelectTimeBean(Arrays.asList(
                new SelectSlotsBean("09:00-12:00", "Y", "N", "am"), new SelectSlotsBean("14:00-18:00", "Y", "N", "pm")),
                "明天", "N", "2026-12-15")));
        DeliveryDialogFragment.newInstance(false, (day, slot) -> { }, days)
                .show(controller.get().getSupportFragmentManager(), "delivery");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DeliveryDialogFragment dialog = (DeliveryDialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("delivery");
        final String[] picked = {null, null};
        dialog.setListener((day, slot) -> {
            picked[0] = day.getDate();
            picked[1] = slot.getValue();
        });
        ((ViewPager) dialog.getDialog().findViewById(R.id.bu_vp_layout)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (page.isMenuVisible()) {
                ((ListView) page.getView().findViewById(R.id.lv_re_select_time_right)).performItemClick(null, 1, 1);
            }
        }
        dialog.getDialog().findViewById(R.id.bu_tv_title_right).performClick();

        assertEquals("2026-12-15", picked[0]);
        assertEquals("pm", picked[1]);
    }
}
