/*
 * Runs the login screen by reading username, password, image code and SMS code fields into shared
 * strings that the click handlers pass to the presenter, which answers through the view callbacks
 * such as showPhone, showCode and loginSuccess. The username's prefix picks the mode: names
 * starting with "gmpop" hide the phone and image-code rows, while other names ask the presenter
 * for a bound phone number. A successful login stores the session, starts IM and opens
 * HomeActivity. Any other finish ends the process shortly afterwards. Debug builds add a button
 * that switches the server environment, clears login state and kills the process.
 */
package com.cyroza.pop.ui.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.im.GIM;
import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.R;
import com.cyroza.pop.api.LoginApi;
import com.cyroza.pop.contract.login.LoginContract;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.AppManager;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.utils.AppUtils;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.LogUtils;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.popcomlib.utils.SystemUtil;
import com.cyroza.pop.popwidget.CountDownButton;
import com.cyroza.pop.popwidget.CustomClearEdittext;
import com.cyroza.pop.popwidget.utils.d2putils;
import com.cyroza.pop.presenter.login.LoginPresenter;
import com.cyroza.pop.ui.activity.BaseWapActivity;
import com.cyroza.pop.ui.activity.HomeActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.ViewHolder;

public class LoginActivity extends BaseMVPCompatActivity<LoginContract.LoginPresenter,
        LoginContract.ILoginModel> implements ActivityCompat.OnRequestPermissionsResultCallback, LoginContract.ILoginView {
    private CustomClearEdittext loginTvUsername;
    private CustomClearEdittext loginEtPassword;
    private Button loginBtn;
    private AppCompatCheckBox longinCheckBox;
    private TextView loginTvAgreement;
    private TextView privacyAgreement;
    /**
     * Trimmed copies of the four watched fields, refreshed together by the text watcher in
     * initListener; they stay null until the first edit.
     */
    private String etusername;
    private String etpassword;
    private String imagecode;
    private String smscode;
    private RelativeLayout login_rl;
    private TextView login_tv_phone;
    private CustomClearEdittext login_smsword;
    private CountDownButton login_cb_code;
    private RelativeLayout login_rl_image;
    private CustomClearEdittext login_cc_code;
    private ImageView login_iv_code;
    /**
     * Phone number from showPhone, sent with the login request; hidePhone resets it to empty.
     */
    private String mobile;
    /**
     * Username at the last login click; if the username field loses focus holding a different
     * name, the image-code row is hidden.
     */
    private String oldEtuserName = "";
    private ImageView loading;
    private ImageView loginIvLogo;

    /**
     * True when the username starts with "gmpop"; it stops showCode from showing the image code
     * and makes the login click send fixed code values.
     */
    private boolean isHide = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public BasePresenter initPresenter() {
        return LoginPresenter.create();
    }

    @Override
    public void showDataError() {
        LogUtils.log("数据失败");
    }

    /**
     * Shows the phone row with the number from the presenter and keeps that number for the next
     * doLogin call.
     */
    @Override
    public void showPhone(String phone) {
        login_rl.setVisibility(View.VISIBLE);
        mobile = phone;
        login_tv_phone.setText(phone);
    }

    @Override
    public void hidePhone() {
        // Clearing the SMS field triggers the text watcher, and the explicit resets below also
        // cover fields that were never watched into state.
        login_smsword.setText("");
        smscode = "";
        mobile = "";
        login_rl.setVisibility(View.GONE);
    }

    /**
     * The url argument is appended to the random-code path, and the cache settings make Glide
     * fetch a fresh image instead of showing a stale one.
     */
    @Override
    public void showCode(String url) {
        // In gmpop mode the image-code row stays hidden even when the presenter asks to show it.
        if (!isHide) {
            login_rl_image.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(ServerOverride.url(LoginApi.baseUrl + "/app/login/generateRandomCode/" + url))
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(login_iv_code);
        }

    }

    /**
     * Hides the image-code row and empties both the field and the stored code, so no old code goes
     * into the next doLogin.
     */
    @Override
    public void hideCode() {
        login_rl_image.setVisibility(View.GONE);
        login_cc_code.setText("");
        imagecode = "";
    }

    @Override
    public void loginSuccess(String userId, String nickName, String userToken, String userPhone) {
        // Saved first: the IM login's calls (the friend list) carry it as their cookies.
        spUtils.saveLoginInfo(userId, nickName
                , userToken, userPhone);
        try {
            // A failed IM login is ignored, so the navigation still happens.
            GIM.getInstance().login(new IMUserInfo(userPhone, userToken, nickName, userId));
        } catch (Exception e) {

        }
        // isStartHome must be set before finish, because finish reads it to skip the delayed
        // process kill.
        startNewActivity(HomeActivity.class);
        isStartHome = true;
        finish();
    }

    @Override
    public void saveToken(String token) {

    }

    /**
     * Receives the result of the getDeviceId request made in initView; the login click reads it
     * back through spUtils.getDeviceId.
     */
    @Override
    public void updateDeviceId(String deviceId) {
        spUtils.saveDeviceId(deviceId);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this screen on RxBus; onDestroy unregisters it.
        RxBus.getInstance().register(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Window window = getWindow();
        // Above API 18 the status bar is made translucent, and the first content child stops
        // fitting system windows, so the layout draws beneath the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            mChildView.setFitsSystemWindows(false);
        }
        loading = findViewById(R.id.loading);
        loginIvLogo = findViewById(R.id.login_iv_logo);
        loginTvUsername = findViewById(R.id.login_tv_username);
        loginEtPassword = findViewById(R.id.login_et_password);
        loginBtn = findViewById(R.id.login_btn);
        longinCheckBox = findViewById(R.id.login_compatcheckbox);
        loginTvAgreement = findViewById(R.id.login_tv_agreement);
        privacyAgreement = findViewById(R.id.login_privacy_agreement);
        login_rl = findViewById(R.id.login_rl);
        login_tv_phone = findViewById(R.id.login_tv_phone);
        login_smsword = findViewById(R.id.login_smsword);
        login_cb_code = findViewById(R.id.login_cb_code);
        login_rl_image = findViewById(R.id.login_rl_image);
        login_cc_code = findViewById(R.id.login_cc_code);
        login_iv_code = findViewById(R.id.login_iv_code);
        // Builds the device id request from the push client id, the device model and the system
        // device id; the answer arrives in updateDeviceId.
        mPresenter.getDeviceId(Push.getClientId(this), SystemUtil.getSystemModel(), SystemUtil.getDeviceId(this));

        // Debug builds offer a switch between test and production environments
        if (GBuildConfig.getInstance().isDebug()) {
            // A local SPUtils from the application context, which the dialog's confirm handler
            // uses again.
            SPUtils spUtils = SPUtils.getInstance(AppUtils.getContext());
            // Read once when the view is created, so the button label, the dialog text and the
            // flipped value all follow the flag as it was at that moment.
            boolean isDebug = spUtils.isDebug();
            Button button = findViewById(R.id.switchButton);
            button.setVisibility(View.VISIBLE);
            button.setText(isDebug ? "测试环境" : "生产环境");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog cannot be cancelled by touching outside and is 280dp wide; a back
                    // press still closes it through the listener.
                    final DialogPlus dialog_UpDown = DialogPlus.newDialog(LoginActivity.this)
                            .setContentHolder(new ViewHolder(R.layout.pop_user))
                            .setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                            .setGravity(Gravity.CENTER)
                            .setCancelable(false)
                            .setContentWidth(d2putils.dp2px(LoginActivity.this, 280))
                            .setOnBackPressListener(new OnBackPressListener() {
                                @Override
                                public void onBackPressed(DialogPlus dialogPlus) {
                                    dialogPlus.dismiss();
                                }
                            }).create();
                    TextView textView = (TextView) dialog_UpDown.findViewById(R.id.tv_msg);
                    // For example, with isDebug true the message names the test environment as
                    // current and offers production.
                    textView.setText("当前环境：" + (isDebug ? "测试环境" : "生产环境") + " ，是否切换环境到" + (isDebug ? "生产环境"
                            : "测试环境"));
                    Button btn_sure = (Button) dialog_UpDown.findViewById(R.id.btn_sure);
                    Button btn_cancle = (Button) dialog_UpDown.findViewById(R.id.btn_cancle);

                    btn_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog_UpDown.dismiss();
                        }
                    });
                    btn_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog_UpDown.dismiss();
                            // Flips the environment flag and clears the logged-in state, the
                            // session and the pop flag before the process ends, so the next launch
                            // reads the switched setting.
                            spUtils.setDebug(!isDebug);
                            spUtils.setLoggedIn(false);
                            spUtils.logout();
                            PopConfig.setPopEnabled(false);
                            LoginActivity.this.finish();
                            // The process is killed right after finish, so no part of the app
                            // keeps running with the old environment.
                            try {
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            } catch (Exception e) {
                            }
                        }
                    });
                    dialog_UpDown.show();
                }
            });
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A single watcher on all four fields re-reads every field on each change, so the stored
        // strings stay in step whichever field was edited.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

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
            public void onClick(View view) {
                // Requests an SMS code for the current username and starts the countdown at once,
                // whatever the request's outcome.
                mPresenter.CountDownClick(etusername);
                login_cb_code.startCountDown();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login only proceeds when the agreement box is checked; otherwise a toast asks
                // the user to accept the privacy and licence agreements.
                if (longinCheckBox.isChecked()) {
                    oldEtuserName = etusername;
                    // In gmpop mode, "123456" is sent in place of both the SMS code and the
                    // mobile; otherwise the typed SMS code and the number from showPhone are sent.
                    if (isHide)
                        mPresenter.doLogin(etusername, etpassword, "123456", spUtils.getDeviceId(),
                                imagecode, "123456");
                    else {
                        mPresenter.doLogin(etusername, etpassword, smscode, spUtils.getDeviceId(),
                                imagecode, mobile);
                    }
                } else {
                    ToastUtils.showToast("请同意隐私协议和许可协议");
                }
            }
        });
        login_iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image reloads it for the current username, skipping both caches so a
                // new image appears.
                Glide.with(LoginActivity.this)
                        .load(ServerOverride.url(LoginApi.baseUrl + "/app/login/generateRandomCode/" + etusername))
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy
                                (DiskCacheStrategy.NONE))
                        .into(login_iv_code);
            }
        });
        loginTvUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs only when the username field loses focus: a gmpop name hides both rows, and
                // any other non-empty name asks the presenter for its phone number.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(etusername)) {
                        if (etusername.startsWith("gmpop")) {
                            isHide = true;
                            hidePhone();
                            hideCode();
                        } else {
                            isHide = false;
                            mPresenter.getPhoneNumber(etusername);
                        }
                        // Changing the username away from the one last submitted drops the image
                        // code, since that code belonged to the old name.
                        if (!etusername.equals(oldEtuserName)) {
                            hideCode();
                        }
                    } else {
                        // With an empty username only the phone row is hidden; the image-code row
                        // keeps its state.
                        hidePhone();
                    }

                }
            }
        });
        loginTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the licence agreement from the bundled asset file, with its title, in
                // UserAgreementActivity.
                UserAgreementActivity.start(LoginActivity.this, "file:///android_asset/agreement.html", "许可协议");
            }
        });
        privacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy page in BaseWapActivity, which receives the address through
                // the wap_url extra.
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, BaseWapActivity.class);
                intent.putExtra("wap_url",
                        "https://promo.example/html/prodhtml/topics/202106/25/channel37PPTOkUxlM.html");
                startActivity(intent);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeybord() {
        super.hideKeybord();
    }

    /**
     * 触碰其他地方软键盘隐藏
     *
     * @param ev 事件
     * @return boolean 布尔类型
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch down, the keyboard is hidden and the mode check from the focus listener
        // runs again without the old-name comparison, so a non-gmpop name requests its phone
        // number on each tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputKeyBoardUtils.hideKeyboard(getCurrentFocus());
            if (!TextUtils.isEmpty(etusername)) {
                if (etusername.startsWith("gmpop")) {
                    isHide = true;
                    hidePhone();
                    hideCode();
                } else {
                    isHide = false;
                    mPresenter.getPhoneNumber(etusername);
                }
            }
        }
        // The event is always passed on unchanged, so views still receive their touches.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus to match the registration made in initData.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onBackPressedSupport() {
        // Back sets RESULT_CANCELED, posts event 10004 with value 1 on RxBus, and then exits the
        // app through AppManager.
        setResult(RESULT_CANCELED);
        RxBus.getInstance().post(10004, 1);
        AppManager.getAppManager().AppExit(this);
    }

    /**
     * 显示加载层
     */
    @Override
    public void showLoadding() {
        super.showLoadding();
        // Plays the loading GIF in the overlay image; RESOURCE caching keeps the decoded resource
        // on disk between shows.
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载层
     */
    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Only hides the overlay; the GIF request set up in showLoadding is left as it is.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {

    }

    private boolean isStartHome = false;

    @Override
    public void finish() {
        super.finish();
        // After a successful login the process keeps running, because HomeActivity has been
        // started.
        if (isStartHome) return;
        // Any other finish schedules a process kill 100 ms later on the calling thread's looper,
        // letting finish return first; exceptions from the kill are ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (Exception e) {
                }
            }
        }, 100);
    }
}
