package com.cyroza.pop.ui.activity.login;

import static com.cyroza.pop.PopTestSupport.lastToast;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.activity.SplashActivityTest;
import com.cyroza.stub.shop.ShopBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main login screen (Splash opens it): the code's own checks and the server's refusals keep it open. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        SplashActivityTest.freshPreferences();
    }

    private static LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(SPUtils.getInstance(RuntimeEnvironment.getApplication())::isDevice); // the device is registered
        return login;
    }

    /** Types the account and password and taps the screen, which checks the account as the user leaves the field. */
    private static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_tv_username)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void submit(LoginActivity login, String expectedToast) {
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> lastToast() != null);
        assertEquals(expectedToast, lastToast());
    }

    @Test
    public void emptyFieldsTheUncheckedAgreementAndAWrongPasswordAreRefusedAndTheScreenStays() {
        PopTestSupport.backend();
        LoginActivity login = open();
        type(login, "gmpop001", "Pop#2024a");
        submit(login, "请同意隐私协议和许可协议");

        ((CheckBox) login.findViewById(R.id.login_compatcheckbox)).setChecked(true);
        type(login, "", "");
        submit(login, "请输入用户名");
        type(login, "gmpop001", "");
        submit(login, "请输入密码");
        type(login, "gmpop404", "Pop#2024a"); // data.type -4 from the server
        submit(login, "用户名或密码错误，请重新输入");
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSellerOutsideGmpopSeesTheBoundPhoneGetsTheSmsCodeAndTheCaptchaAfterThreeFailures() {
        ShopBackend backend = PopTestSupport.backend();
        LoginActivity login = open();
        ((CheckBox) login.findViewById(R.id.login_compatcheckbox)).setChecked(true);
        type(login, "seller003", "Pop#2024c");
        waitFor(() -> login.findViewById(R.id.login_rl).getVisibility() == View.VISIBLE);
        assertEquals("138****0003", ((TextView) login.findViewById(R.id.login_tv_phone)).getText().toString());
        submit(login, "请输入短信验证码");

        TextView send = login.findViewById(R.id.login_cb_code);
        send.performClick();
        waitFor(() -> "发送成功".equals(lastToast()) && send.getText().toString().endsWith("秒后重发"));
        assertNotNull(backend.smsCode("seller003"));
        assertFalse(send.isEnabled());

        ((EditText) login.findViewById(R.id.login_smsword)).setText("wrong1");
        submit(login, "请输入正确的短信验证码");
        // Further wrong codes until the backend asks for the captcha (data.type -3); a retried request may count twice.
        for (int i = 1; i <= ShopBackend.CAPTCHA_AFTER_FAILED_LOGINS && !"请输入验证码".equals(lastToast()); i++) {
            ShadowToast.reset();
            login.findViewById(R.id.login_btn).performClick();
            waitFor(() -> "请输入正确的短信验证码".equals(lastToast()) || "请输入验证码".equals(lastToast()));
        }
        assertEquals("请输入验证码", lastToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_rl_image).getVisibility());
        assertFalse(login.isFinishing());
    }
}
