package com.cyroza.ecmall.core.util.location.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyroza.ecmall.core.util.location.util.DivisionUtils;
import com.cyroza.stub.StubHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelFourLocationByLongitudeAndLatitudeTaskTest {

    @Test
    public void aFoundDivisionIsSavedAndNotReportedAsFailure() throws InterruptedException {
        StubHttpServer.get().route("/mobile/area/levelFourLocation.jsp", call -> StubHttpServer.Reply.json(200,
                "{\"provinceId\":\"11000000\",\"provinceName\":\"北京\",\"cityId\":\"11010000\",\"cityName\":\"北京市\","
                        + "\"districtId\":\"11010200\",\"districtName\":\"西城区\",\"townId\":\"110102002\",\"townName\":\"西长安街街道\"}"));
        Application app = RuntimeEnvironment.getApplication();
        final boolean[] failed = {false};
        new LevelFourLocationByLongitudeAndLatitudeTask(app, false, "116.37", "39.91", true) {
            @Override
            protected void onInventoryDivisionFail() {
                failed[0] = true;
            }
        }.exec();
        for (int i = 0; i < 100 && DivisionUtils.getInstance(app).getDivision() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("110102002", DivisionUtils.getInstance(app).getDivision().divisionCode);
        assertFalse(failed[0]);
    }
}
