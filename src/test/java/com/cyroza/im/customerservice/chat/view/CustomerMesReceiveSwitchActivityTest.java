package com.cyroza.im.customerservice.chat.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchSaveRequest;
import com.cyroza.im.customerservice.service.CustomerServiceApi;
import com.cyroza.im.manager.UrlManager;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.FlowView;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.CustomerServiceArea;
import com.mx.network.MApiEmall;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop stops receiving customer-service messages, giving a reason. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMesReceiveSwitchActivityTest {

    private CustomerServiceArea area;

    @Before
    public void setUp() {
        area = CustomerServiceArea.start().reset();
    }

    @Test
    public void closingTakesAReasonAndIsSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerMesReceiveSwitchActivity.class)
                .putExtra(CustomerMesReceiveSwitchActivity.SHOP_KEY, "shop-1");
        CustomerMesReceiveSwitchActivity activity =
                Robolectric.buildActivity(CustomerMesReceiveSwitchActivity.class, intent).setup().get();
        FlowView reasons = activity.findViewById(R.id.fl_im_reason_tag);
        PopTestSupport.waitFor(() -> reasons.getChildCount() == 4);
        View save = ((GCommonTitleBar) activity.findViewById(R.id.im_cs_chat_title)).getRightTextView();

        activity.findViewById(R.id.btn_toggle_msg_set).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_im_message_close_reason).getVisibility());
        assertFalse(save.isEnabled());

        CheckBox second = (CheckBox) ((ViewGroup) reasons.getChildAt(1)).findViewById(R.id.tv_flow_view_simple_text);
        assertEquals("客服人手不足", second.getText().toString());
        second.performClick();
        assertTrue(save.isEnabled());
        save.performClick();

        PopTestSupport.waitFor(activity::isFinishing);
        assertArrayEquals(new String[]{"1", "2"}, area.switchOf("shop-1"));
    }

    /** A shop that stopped receiving sees the toggle on and its reason when it opens the screen again. */
    @Test
    public void aClosedShopSeesItsReasonAgain() throws Exception {
        CustomerServiceMesSwitchSaveRequest closed = new CustomerServiceMesSwitchSaveRequest();
        closed.shopId = "shop-1";
        closed.traceId = "1";
        closed.msgSwitch = 1;
        closed.reasonId = "2";
        MApiEmall.instance().getService(CustomerServiceApi.class, UrlManager.ocsApiUrl).updateMsgSwitch(closed).execute();
        assertArrayEquals(new String[]{"1", "2"}, area.switchOf("shop-1"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerMesReceiveSwitchActivity.class)
                .putExtra(CustomerMesReceiveSwitchActivity.SHOP_KEY, "shop-1");
        CustomerMesReceiveSwitchActivity activity =
                Robolectric.buildActivity(CustomerMesReceiveSwitchActivity.class, intent).setup().get();
        FlowView reasons = activity.findViewById(R.id.fl_im_reason_tag);
        PopTestSupport.waitFor(() -> reasons.getChildCount() == 4);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_im_message_close_reason).getVisibility());
        assertTrue(((CheckBox) ((ViewGroup) reasons.getChildAt(1)).findViewById(R.id.tv_flow_view_simple_text)).isChecked());
    }
}
