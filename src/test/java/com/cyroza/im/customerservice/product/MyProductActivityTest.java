package com.cyroza.im.customerservice.product;

import static com.cyroza.im.chat.utils.ChatWatchImageUtilsTest.box;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.im.service.ServiceBridge;
import com.cyroza.ecmall.business.bridge.im.service.ServiceProductConstant;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.CustomerServiceArea;
import com.mx.engine.event.EventProxy;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The customer-service chat's product picker: the buyer's browsed products, one sent as a card. */
@RunWith(RobolectricTestRunner.class)
public class MyProductActivityTest {

    public static class Cards {
        SendProductEvent sent;

        @Subscribe
        public void on(SendProductEvent event) {
            sent = event;
        }
    }

    private final Cards cards = new Cards();

    @After
    public void tearDown() {
        EventProxy.getDefault().unregister(cards);
    }

    @Test
    public void aBrowsedProductIsSentAsACard() {
        EventProxy.getDefault().register(cards);
        MyProductActivity activity = open();

        ListView list = activity.findViewById(R.id.im_chat_product_browse_lv);
        PopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.im_chat_product_footprint_name);
        assertEquals("白瓷茶具套装", name.getText().toString());

        list.performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.comm_dialog_positive).performClick();
        assertEquals("sku-1002", cards.sent.productExtra.skuId);
        assertEquals("¥259.00", cards.sent.productExtra.content);
    }

    /** 我的浏览 shows its rows on the page, and a finger beside them throws nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void myBrowseShowsItsRowsAndTakesAFingerBelowThem() {
        MyProductActivity activity = open();
        ListView list = activity.findViewById(R.id.im_chat_product_browse_lv);
        PopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        Rect page = box(activity.findViewById(R.id.im_chat_product_vp));
        assertTrue(list.getChildCount() > 0);
        Rect row = box(list.getChildAt(0));
        assertTrue(row + " in " + page, row.height() > 0 && page.contains(row));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, action, page.centerX(), page.bottom - 20, 0));
        }
    }

    /** The product picker as ChatFragment opens it (the browse panel). */
    private static MyProductActivity open() {
        CustomerServiceArea.start();
        ImSignIn.as("gmpop001");
        Intent intent = ServiceBridge.getMyProductIntent(RuntimeEnvironment.getApplication(),
                ServiceProductConstant.defaultProductMode);
        assertNotNull(intent);
        return Robolectric.buildActivity(MyProductActivity.class, intent).setup().get();
    }
}
