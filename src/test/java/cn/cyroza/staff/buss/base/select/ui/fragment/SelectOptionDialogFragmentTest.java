package cn.cyroza.staff.buss.base.select.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.buss.base.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectOptionDialogFragmentTest {

    @Test
    public void listsOptionsAndReportsTheTappedOneOnConfirm() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] picked = {-2};
        SelectOptionDialogFragment dialog = SelectOptionDialogFragment.Companion.newInstance(
                new ArrayList<>(Arrays.asList("快递配送", "门店自提", "同城配送")), 0, position -> picked[0] = position);
        dialog.show(activity.getSupportFragmentManager(), "option");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.getDialog().findViewById(R.id.lv_select_option);
        assertEquals(3, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("快递配送", first.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.bu_select_color_262C32), first.getCurrentTextColor());

        list.performItemClick(null, 2, 2);
        TextView third = (TextView) list.getAdapter().getView(2, null, list);
        assertEquals(activity.getResources().getColor(R.color.bu_select_color_262C32), third.getCurrentTextColor());
        dialog.getDialog().findViewById(R.id.tv_select_option_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, picked[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelReportsNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] picked = {-2};
        SelectOptionDialogFragment dialog = SelectOptionDialogFragment.Companion.newInstance(
                new ArrayList<>(Arrays.asList("A", "B")), 1, position -> picked[0] = position);
        dialog.show(activity.getSupportFragmentManager(), "option");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.tv_select_option_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-2, picked[0]);
        assertFalse(dialog.isAdded());
    }
}
