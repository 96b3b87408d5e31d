package cn.com.cyroza.meixin.app;

import static org.junit.Assert.assertEquals;

import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.mx.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start (PopComApp -> ImInit -> route "social/init") brings the social module up through AppEntry. */
@RunWith(RobolectricTestRunner.class)
public class SocialServiceTest {

    @Test
    public void startLoadsTheWordFilterAndTheRouterScheme() {
        assertEquals("客户要求**，别信用卡套", EMSensitiveFilterManager.getInstance().filter("客户要求刷单，别信用卡套"));
        assertEquals("gomeplus://com.cyroza.pop", Router.getDefault().getScheme());
    }
}
