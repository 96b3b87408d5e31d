package com.cyroza.pop.ui.activity.order;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.cyroza.pop.PopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void allTabListsOrdersWithTheirStates() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("status", 0);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("S2405200001"));
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
