package com.cyroza.pop.ui.activity;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.message.MsgOrderInfo;
import com.cyroza.pop.ui.activity.order.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgOrderListActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aTradeMessageOpensItsOrder() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgOrderListActivity.class);
        MsgOrderListActivity messages = Robolectric.buildActivity(MsgOrderListActivity.class, intent).setup().get();
        waitFor(() -> texts(messages).contains("新订单"));

        RecyclerView list = messages.findViewById(R.id.recycler);
        List<MsgOrderInfo.DataBean.OrderMsgBean> rows =
                ((BaseQuickAdapter<MsgOrderInfo.DataBean.OrderMsgBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"SO100001".equals(rows.get(position).getSubOrderId())) {
            position++;
        }
        PopTestSupport.clickItem(list, position);
        Intent order = shadowOf(messages).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("SO100001", order.getStringExtra("subOrderId"));
        assertEquals("PR_PP", order.getStringExtra("orderState"));
    }

    @Test
    public void tradeMessagesComeAPageAtEachScrollToTheEnd() {
        PopTestSupport.login("gmpop001");
        PopTestSupport.copies("messages", "trade", "id", "gmpop001", "t3001", 22);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgOrderListActivity.class);
        MsgOrderListActivity messages = Robolectric.buildActivity(MsgOrderListActivity.class, intent).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        PopTestSupport.pagesAtEachScrollToTheEnd(list, 25);
    }
}
