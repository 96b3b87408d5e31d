package com.cyroza.pop.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.ui.fragment.BasePOPWapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseWapActivityTest {

    @Test
    public void loadsThePageOfItsIntentFromTheLocalServer() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWapActivity.class)
                .putExtra("wap_url", "https://m.shop.example/help/rules.html");
        BaseWapActivity page = Robolectric.buildActivity(BaseWapActivity.class, intent).setup().get();
        BasePOPWapFragment fragment = (BasePOPWapFragment) page.getSupportFragmentManager().getFragments().get(0);
        WebView web = fragment.getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty("cyroza.server")) && loaded.endsWith("/help/rules.html"));
    }
}
