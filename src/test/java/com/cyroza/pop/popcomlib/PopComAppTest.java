package com.cyroza.pop.popcomlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popshopmodule.ui.activity.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The manifest's Application registers the modules' routes that the workbench and "me" tabs open. */
@RunWith(RobolectricTestRunner.class)
public class PopComAppTest {

    @Test
    public void theShopRouteOpensTheShopScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UIRouter.getInstance().openUri(caller, "popShop://shop", null));
        assertEquals(ShopActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }
}
