package com.cyroza.pop.ui.activity;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.activity.login.LoginActivity;
import com.cyroza.stub.im.ImServer;
import com.cyroza.stub.shop.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    @Test
    public void thePhoneThatLoggedInIsTheCurrentDeviceAboveTheEarlierPhoneAndTheComputer() throws ReflectiveOperationException {
        SplashActivityTest.freshPreferences();
        ImServer.start();
        ShopBackend backend = PopTestSupport.backend();
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(sp::isDevice); // the login screen registered the device
        ((EditText) login.findViewById(R.id.login_tv_username)).setText("gmpop001");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Pop#2024a");
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ((CheckBox) login.findViewById(R.id.login_compatcheckbox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(sp::isLoggedIn);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class);
        DeviceActivity devices = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        String thisPhone = backend.devices().get(sp.getDeviceId());
        waitFor(() -> thisPhone.equals(((TextView) devices.findViewById(R.id.tv_device_name)).getText().toString()));
        waitFor(() -> {
            PopTestSupport.layout(devices.getWindow().getDecorView());
            return texts(devices.findViewById(R.id.mgv_binding)).contains("HUAWEI P40")
                    && texts(devices).contains("Windows PC 商家后台");
        });
    }
}
