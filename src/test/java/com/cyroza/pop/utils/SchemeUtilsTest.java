package com.cyroza.pop.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeUtilsTest {

    @Test
    public void pageLinksOfAllowedHostsBecomeAppSchemeRoutesAndOthersStayWeb() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("http://m.shop.example/item.html?p1=12&p2=34&from=im",
                SchemeUtils.toAppScheme(from, "https://m.shop.example/item-12-34.html?from=im"));
        assertNull(SchemeUtils.toAppScheme(from, "https://other.example/item-12.html"));
        assertNull(SchemeUtils.toAppScheme(from, "ftp://m.shop.example/item-12.html"));
        // No screen of the app takes the rewritten route, so callers load the link in BaseWapActivity.
        assertFalse(SchemeUtils.openSchemeFromNative(from, "https://m.shop.example/item-12.html"));
    }
}
