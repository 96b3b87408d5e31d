package com.cyroza.pop.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.ui.activity.presellorder.PrSellOrderActivity;
import com.cyroza.pop.ui.activity.refundorder.RefundOrderListActivity;
import com.cyroza.pop.ui.activity.regoods.ReturnGoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderCenterActivityTest {

    @Test
    public void entriesOpenTheOrderListsPresaleRefundsAndReturns() {
        PopTestSupport.login("gmpop001");
        OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();

        activity.findViewById(R.id.tv_cws).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("status", -1));

        activity.findViewById(R.id.tv_prsell).performClick();
        assertEquals(PrSellOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_reorder).performClick();
        assertEquals(RefundOrderListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_regood).performClick();
        assertEquals(ReturnGoodsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
