/*
 * Login screen that acts as the view side of LoginContract. One shared TextWatcher keeps trimmed
 * copies of the four input fields, and the SMS button and login button pass those copies to the
 * presenter. Leaving the username field, or any touch-down on the screen, decides which panels
 * show. Usernames starting with "gmpop" hide the phone/SMS and image-code panels; other names ask
 * the presenter for the bound phone number. At startup a device id is requested if none is stored,
 * and a successful login saves the token, posts code 10003 on RxBus and closes the screen.
 */
package com.cyroza.pop.poploginmodule.ui.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.cyroza.pop.popcomlib.AppManager;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.LogUtils;
import com.cyroza.pop.popcomlib.utils.SystemUtil;
import com.cyroza.pop.poploginmodule.R;
import com.cyroza.pop.poploginmodule.api.LoginApi;
import com.cyroza.pop.poploginmodule.contract.LoginContract;
import com.cyroza.pop.poploginmodule.presenter.LoginPresenter;
import com.cyroza.pop.popwidget.CountDownButton;
import com.cyroza.pop.popwidget.CustomClearEdittext;
import com.cyroza.pop.ui.activity.login.UserAgreementActivity;

public class LoginActivity extends BaseMVPCompatActivity<LoginContract.LoginPresenter, LoginContract.ILoginModel> implements LoginContract.ILoginView, ActivityCompat.OnRequestPermissionsResultCallback {

    private ImageView loading;
    private ImageView loginIvLogo;
    private CustomClearEdittext loginTvUsername;
    private CustomClearEdittext loginEtPassword;
    private Button loginBtn;
    private TextView loginTvAgreement;
    private TextView tv_version;
    private RelativeLayout login_rl;
    private TextView login_tv_phone;
    private CustomClearEdittext login_smsword;
    private CountDownButton login_cb_code;
    private RelativeLayout login_rl_image;
    private CustomClearEdittext login_cc_code;
    private ImageView login_iv_code;

    /**
     * Holds the username as it was at the last login tap. The focus handler compares against it to
     * decide whether the image code must be cleared.
     */
    private String oldEtuserName = "";

    /**
     * These are filled only by the text watcher, so each stays null until one of the watched
     * fields first changes.
     */
    private String etpassword;
    private String etusername;
    private String smscode;
    /**
     * Set only by showPhone and cleared by hidePhone. The presenter rejects a login whose mobile
     * is empty.
     */
    private String mobile;
    private String imagecode;

    private boolean isHide = false;//gmpop账号不显示手机号和图片验证码
    @Override
    @NonNull
    public BasePresenter initPresenter() {
        return LoginPresenter.newInstance();
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showDataError() {
        LogUtils.d("数据失败");
    }

    @Override
    public void showPhone(String phone) {
        login_rl.setVisibility(View.VISIBLE);
        // The phone number is kept here as well as displayed, because the login button sends it to
        // the presenter as mobile.
        mobile = phone;
        login_tv_phone.setText(phone);
    }

    @Override
    public void hidePhone() {
        // Clearing the field fires the text watcher. smscode and mobile are then reset explicitly
        // so no stale values reach doLogin.
        login_smsword.setText("");
        smscode = "";
        mobile = "";
        login_rl.setVisibility(View.GONE);
    }

    @Override
    public void showCode(String userCode) {
        // The captcha image is fetched from the server path plus the user code. Memory and disk
        // caches are both skipped so every load gets a fresh image.
        if(!isHide){
            login_rl_image.setVisibility(View.VISIBLE);
            Glide.with(this).load(ServerOverride.url(LoginApi.HOST + "/app/login/generateRandomCode/" + userCode)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(login_iv_code);
        }
    }

    @Override
    public void hideCode() {
        login_rl_image.setVisibility(View.GONE);
        // Clearing the field and imagecode means a new image code must be typed after the panel is
        // hidden.
        login_cc_code.setText("");
        imagecode = "";
    }

    @Override
    public void saveToken(String token) {


    }

    @Override
    public void loginSuccess(String token) {
        // The token is stored before posting 10003 and calling finish, so anything reacting to the
        // bus code can read it.
        spUtils.setToken(token);
        RxBus.getInstance().postCode(10003);
        finish();

    }

    @Override
    public void updateDeviceId(String DeviceId) {
        spUtils.saveDeviceId(DeviceId);
    }

    @Override
    protected void initData() {
        super.initData();
        // The RxBus registration here is paired with the unregister in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //沉浸式
        Window window = getWindow();
        // On API levels above JELLY_BEAN_MR2 the status bar is made translucent. The content root
        // stops fitting system windows, so the layout draws under the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            contentView.getChildAt(0).setFitsSystemWindows(false);
        }
        //初始化控件
        loading = findViewById(R.id.loading);
        loginIvLogo = findViewById(R.id.login_iv_logo);
        loginTvUsername = findViewById(R.id.login_tv_username);
        loginEtPassword = findViewById(R.id.login_et_password);
        loginBtn = findViewById(R.id.login_btn);
        loginTvAgreement = findViewById(R.id.login_tv_agreement);
        tv_version = findViewById(R.id.tv_version);
        login_rl = findViewById(R.id.login_rl);
        login_tv_phone = findViewById(R.id.login_tv_phone);
        login_smsword = findViewById(R.id.login_smsword);
        login_cb_code = findViewById(R.id.login_cb_code);
        login_rl_image = findViewById(R.id.login_rl_image);
        login_cc_code = findViewById(R.id.login_cc_code);
        login_iv_code = findViewById(R.id.login_iv_code);

        //设置版本
        tv_version.setText("|版本" + SystemUtil.getVersionName(this));


        //初始化设备id
        if (!spUtils.isDevice()) {
            mPresenter.getDeviceId(Push.getClientId(this), SystemUtil.getSystemModel(), SystemUtil.getVersionName(this));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        //editext的监听
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etusername = loginTvUsername.getText().toString().trim();
                etpassword = loginEtPassword.getText().toString().trim();
                imagecode = login_cc_code.getText().toString().trim();
                smscode = login_smsword.getText().toString().trim();

            }
        };

        loginTvUsername.addTextChangedListener(textWatcher);
        loginEtPassword.addTextChangedListener(textWatcher);
        login_smsword.addTextChangedListener(textWatcher);
        login_cc_code.addTextChangedListener(textWatcher);


        login_cb_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts at once, whatever the request's outcome. The cached
                // username is sent, which is null if nothing has been typed yet.
                mPresenter.CountDownClick(etusername);
                login_cb_code.startCountDown();
            }
        });


        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldEtuserName = etusername;
                if(isHide){
                    // For "gmpop" accounts the literal "123456" is passed as both the SMS code and
                    // the mobile, so the presenter's empty-field checks pass without the hidden
                    // panels.
                    mPresenter.doLogin(etusername, etpassword, "123456", spUtils.getDeviceId(), imagecode, "123456");
                }else{
                    mPresenter.doLogin(etusername, etpassword, smscode, spUtils.getDeviceId(), imagecode, mobile);
                }
            }
        });

        login_iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image reloads it for the current cached username, skipping both
                // caches.
                Glide.with(LoginActivity.this).load(ServerOverride.url(LoginApi.HOST + "/app/login/generateRandomCode/" + etusername)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(login_iv_code);
            }
        });

        loginTvUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Runs only when focus leaves the field. An empty username hides the phone panel.
                // A username different from the one used at the last login tap also clears the
                // image code.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(etusername)) {

                        if(etusername.startsWith("gmpop")){
                            isHide = true;
                            hidePhone();
                            hideCode();
                        }else{
                            isHide = false;
                            mPresenter.getPhoneNumber(etusername);
                        }

                        if (!etusername.equals(oldEtuserName)) {
                            hideCode();
                        }
                    } else {
                        hidePhone();
                    }
                }
            }
        });
        loginTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreementActivity.start(LoginActivity.this, "file:///android_asset/agreement.html", "隐私协议");
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void hideKeybord() {
        super.hideKeybord();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down the focused view's keyboard is hidden and the prefix check is
        // repeated, so a non-"gmpop" username triggers a getPhoneNumber request on each touch.
        // Unlike the focus handler, this path neither hides the phone panel for an empty username
        // nor clears the image code when the username changes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            InputKeyBoardUtils.hideKeyboard(v);

            if (!TextUtils.isEmpty(etusername)) {

                if(etusername.startsWith("gmpop")){
                    isHide = true;
                    hidePhone();
                    hideCode();
                }else{
                    isHide = false;
                    mPresenter.getPhoneNumber(etusername);
                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onBackPressedSupport() {

        // Back does not simply close this screen: it sets a cancelled result, posts 10004 with
        // value 1 on RxBus, and exits the whole app through AppManager.
        setResult(RESULT_CANCELED);
        RxBus.getInstance().post(10004, 1);
        AppManager.getAppManager().AppExit(this);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // The loading GIF is cached on disk as source data (DATA) before being shown.
        Glide.with(this).asGif().load(R.drawable.common_loading).diskCacheStrategy(DiskCacheStrategy.DATA).into(loading);
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loading.setVisibility(View.GONE);
    }

}
