package com.cyroza.pop.ui.activity.order;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.poploginmodule.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private static OrderDetailActivity open(String subOrderId, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("subOrderId", subOrderId).putExtra("orderState", state);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheMaskedBuyerUntilDecrypted() {
        PopTestSupport.login("gmpop001");
        OrderDetailActivity activity = open("S2405200001", "PR");
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("王**"));
        assertTrue(texts(root).contains("S2405200001"));

        activity.findViewById(R.id.tv_look_info).performClick();
        waitFor(() -> texts(root).contains("王小明"));
        assertTrue(texts(root).contains("13912345678"));
        assertFalse(texts(root).contains("查看完整信息"));
    }

    @Test
    public void aTokenTheServerDidNotIssueLogsOutAndOpensLogin() {
        PopTestSupport.backend();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.saveLoginInfo("tk-expired", "10001", "20001", "imtk-20001-a1");
        OrderDetailActivity activity = open("S2405200001", "PR");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sp.isLoggedIn());
    }
}
