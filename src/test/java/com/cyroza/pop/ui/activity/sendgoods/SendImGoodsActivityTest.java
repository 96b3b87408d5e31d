package com.cyroza.pop.ui.activity.sendgoods;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendImGoodsActivityTest {

    @Test
    public void aGoodsOnSaleIsSentToTheChatAfterConfirming() {
        PopTestSupport.login("gmpop001");
        // As the chat keyboard's goods key builds it (ImInit).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendImGoodsActivity.class)
                .putExtra("groupId", "g-buyer-1").putExtra("groupType", 1).putExtra("groupChatType", 0);
        SendImGoodsActivity send = Robolectric.buildActivity(SendImGoodsActivity.class, intent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(send.getWindow().getDecorView());
            return texts(send).contains("有机绿茶 250g");
        });

        RecyclerView list = send.findViewById(R.id.recycler);
        PopTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.good).performClick();
        assertTrue(shows(send, "发送商品到当前聊天"));
        send.findViewById(R.id.btn_sure).performClick();
        assertTrue(send.isFinishing());
    }
}
