package com.cyroza.pop.ui.activity;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;

import android.content.Intent;

import com.cyroza.pop.PopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    @Test
    public void showsTheSignedInPhoneAndComputer() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class);
        DeviceActivity devices = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(devices.getWindow().getDecorView());
            return texts(devices).contains("HUAWEI P40") && texts(devices).contains("Windows PC 商家后台");
        });
    }
}
