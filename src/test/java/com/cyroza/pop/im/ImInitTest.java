package com.cyroza.pop.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cyroza.im.common.http.base.HttpRequestApi;
import com.cyroza.im.config.bean.IMIntentInfo;
import com.cyroza.im.config.bean.IMIntentInfoType;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.PopComApp;
import com.cyroza.pop.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts IM (ImInit -> IMConfigManager, GIM.init -> ImInstance.init). */
@RunWith(RobolectricTestRunner.class)
public class ImInitTest {

    @Test
    public void theAppStartSetsUpImAndAnImNotificationOpensTheMessageTab() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PopComApp);
        IMConfigManager config = IMConfigManager.getInstance();
        assertSame(app, config.getApplication());
        assertEquals("sampleshop", config.getAppName());
        assertSame(app, HttpRequestApi.INSTANCE.getAppContext()); // ImInstance.init ran

        Intent open = config.getMessageIntentHandler().onTransferMessage(new IMIntentInfo(IMIntentInfoType.IM_MESSAGE));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        assertTrue(home.findViewById(R.id.tab_message).isSelected());
    }
}
