package com.cyroza.pop.popshopmodule.ui.activity;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popshopmodule.applike.ShopAppLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @Test
    public void theShopLinksOpenTheProfileAndTheStaffList() {
        PopTestSupport.login("gmpop001");
        ShopAppLike module = new ShopAppLike();
        module.onCreate();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UIRouter.getInstance().openUri(from, "popShop://shop", null);
        Intent shopIntent = shadowOf(from).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shopIntent.getComponent().getClassName());
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shopIntent).setup().get();
        waitFor(() -> texts(shop).contains("Green Tea Shop") && texts(shop).contains("陈店长"));

        UIRouter.getInstance().openUri(from, "popShop://shop_yee", null);
        Intent staffIntent = shadowOf(from).getNextStartedActivity();
        ShopYeeActivity staff = Robolectric.buildActivity(ShopYeeActivity.class, staffIntent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(staff.getWindow().getDecorView());
            return texts(staff).contains("小王") && texts(staff).contains("老李");
        });
        module.onStop();
    }

    @Test
    public void theStaffListComesAPageAtEachScrollToTheEnd() {
        PopTestSupport.login("gmpop001");
        PopTestSupport.copies("shopstaff", "employees", "emp_id", "gmpop001", "E90001", 23);
        ShopAppLike module = new ShopAppLike();
        module.onCreate();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIRouter.getInstance().openUri(from, "popShop://shop_yee", null);
        Intent staffIntent = shadowOf(from).getNextStartedActivity();
        ShopYeeActivity staff = Robolectric.buildActivity(ShopYeeActivity.class, staffIntent).setup().get();
        RecyclerView list = staff.findViewById(com.cyroza.pop.popshopmodule.R.id.recycler);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        PopTestSupport.pagesAtEachScrollToTheEnd(list, 25);
        module.onStop();
    }
}
