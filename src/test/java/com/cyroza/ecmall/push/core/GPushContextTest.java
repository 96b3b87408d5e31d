package com.cyroza.ecmall.push.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyroza.ecmall.push.GPush;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.stub.push.PushServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class GPushContextTest {

    @Test
    public void aXiaomiPhoneTakesXiaomiPushAndAVendorWithoutItsServiceFallsBackToOwnPush() {
        PushServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        GPush.initPushHttp(app, false);

        ShadowBuild.setManufacturer("Xiaomi");
        GPush.init(app, false);
        assertEquals("com.cyroza.ecmall.push.xiaomi.XiaoMiPushClient", GPushContext.getInstance().getmIPushClientImpClass());
        assertEquals("1", PushSp.init(app).getString("gpushType", ""));

        // No vivo push service on this device: the vivo client says so, and the app's own push takes over.
        ShadowBuild.setManufacturer("vivo");
        GPush.init(app, false);
        assertEquals("com.cyroza.ecmall.push.gome.GomePushClient", GPushContext.getInstance().getmIPushClientImpClass());
        assertEquals("0", PushSp.init(app).getString("gpushType", ""));
    }
}
