package com.cyroza.pop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.ui.fragment.BasePOPWapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.cyroza.staff.buss.scheme.UrlSchemeJumpUtils;

@RunWith(RobolectricTestRunner.class)
public class BaseWapActivityTest {

    @Test
    public void aWhiteListedPageLinkOpensInTheAppAndLoadsFromTheLocalServer() {
        PopTestSupport.login("gmpop001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "https://m.shop.example/help/rules.html";

        assertTrue(UrlSchemeJumpUtils.openScheme(from, url, false));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BaseWapActivity.class.getName(), intent.getComponent().getClassName());

        BaseWapActivity page = Robolectric.buildActivity(BaseWapActivity.class, intent).setup().get();
        BasePOPWapFragment fragment = (BasePOPWapFragment) page.getSupportFragmentManager().getFragments().get(0);
        WebView web = fragment.getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty("cyroza.server")) && loaded.endsWith("/help/rules.html"));
    }
}
