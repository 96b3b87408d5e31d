package com.cyroza.pop.popshopmodule.ui.activity;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.poprouter.router.ui.UIRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopJurActivityTest {

    @Test
    public void aSubAccountShowsItsRolesAndOnlyTheMenusItMayUse() {
        PopTestSupport.login("gmpop001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("EMP_ID", "E90001");
        bundle.putInt("USER_TYPE", 0);
        UIRouter.getInstance().openUri(from, "popShop://shop_jurisdiction", bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ShopJurActivity.class.getName(), intent.getComponent().getClassName());

        ShopJurActivity jur = Robolectric.buildActivity(ShopJurActivity.class, intent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(jur.getWindow().getDecorView());
            return texts(jur).contains("gmpop001:kefu01") && texts(jur).contains("客服");
        });
        assertTrue(texts(jur).contains("子账号信息"));
        assertEquals(View.GONE, jur.findViewById(R.id.tv_good).getVisibility());
        assertEquals(View.VISIBLE, jur.findViewById(R.id.tv_order).getVisibility());
    }
}
