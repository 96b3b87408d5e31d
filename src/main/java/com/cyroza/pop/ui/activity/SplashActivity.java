/*
 * Routes app start-up to the home or login screen after registering the device and, where a
 * session exists, logging in to IM. An intent carrying a push payload goes straight to
 * HomeActivity with that payload as an extra. Otherwise checkDeviceAndLoginIM starts presenter
 * work, and its callbacks post a delayed message to mHandler. The handler then starts the chosen
 * screen and finishes the splash. onDestroy clears pending messages and cancels the timer.
 */
package com.cyroza.pop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.bean.ThirdScheme;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.cyroza.im.GIM;
import com.cyroza.pop.R;
import com.cyroza.pop.contract.main.HomeContract;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.SystemUtil;
import com.cyroza.pop.presenter.main.HomePresenter;
import com.cyroza.pop.ui.activity.login.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseMVPCompatActivity<HomeContract.DevicePresenter, HomeContract.IDeviceModel>
        implements HomeContract.IDeviceView {

    /**
     * Handler message codes; each is posted with a 2000 ms delay and leads to one destination
     * screen.
     */
    private static final int SWITCH_MAINACTIVITY = 1000;
    private static final int SWITCH_LOGINACTIVITY = 1001;
    private String mPushSchemeUrl;//推送url
    private TimerTask task;
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getPushParams(getIntent());
        // A push payload skips the task-root check: device and IM setup still starts, and
        // HomeActivity receives the payload under the key mPushSchemeUrl.
        if (!TextUtils.isEmpty(mPushSchemeUrl)) {//push进入程序
            checkDeviceAndLoginIM();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("mPushSchemeUrl", mPushSchemeUrl);
            startActivity(intent);
            finish();
        } else {//正常登录过程
            // When this activity is not the root of its task, the splash finishes without routing
            // anywhere.
            if (!isTaskRoot()) {
                finish();
                return;
            }
            checkDeviceAndLoginIM();
            task = new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            };
            timer = new Timer();
            timer.schedule(task, 800);
        }
    }

    private void checkDeviceAndLoginIM() {
        // On first launch, the device is registered. On a repeat launch with the same device id,
        // it is registered again. With a different id, a complete stored session logs in to IM and
        // counts unread mail; otherwise login follows after 2 s.
        boolean isSameDevice = spUtils.isSameDeviceId(SystemUtil.getDeviceId(this));
        if (spUtils.isDevice()) {//非第一次登陆
            if (isSameDevice) {//如果本地存储的id和当前获取的id相同
                mPresenter.getDeviceId(Push.getClientId(this), SystemUtil.getDeviceModel(), SystemUtil.getDeviceId(this));
            } else {
                if (spUtils.isLoggedIn() && !TextUtils.isEmpty(spUtils.getImId())
                        && !TextUtils.isEmpty(spUtils.getImToken())&& !TextUtils.isEmpty(spUtils.getUserId())) {
                    //已经登录过了,直接登录im
                    GIM.getInstance().login(new IMUserInfo(spUtils.getImToken(), spUtils.getImId(), spUtils.getUserId(), spUtils.getToken()));
                    // The unread-mail result arrives in successMailNum, which schedules the switch
                    // to HomeActivity.
                    mPresenter.countNoReadMail(spUtils.getToken());
                } else {//还没登录,直接跳登录页
                    mHandler.sendEmptyMessageDelayed(SWITCH_LOGINACTIVITY,2000);
                }
            }
        } else {//第一次打开软件
            mPresenter.getDeviceId(Push.getClientId(this), SystemUtil.getDeviceModel(), SystemUtil.getDeviceId(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any non-null new intent delivered to this instance sends the user to HomeActivity and
        // ends the splash.
        if (intent != null) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    private void getPushParams(Intent intent) {
        ThirdScheme thirdScheme = new ThirdScheme.Builder()
                .setHuaWeiScheme("gomenophuaweipush")
                .setHuaWeiHost("push.example")
                .setHuaWeiPath("/gomenophuawei")
                .setOppoScheme("gomenopoppopush")
                .setOppoHost("push.example")
                .setOppoPath("/gomenopoppo")
                .build();
        Push push = PushUtils.getPushMessage(this, intent, thirdScheme);
        // A null or empty value here selects the normal start-up path in initView.
        mPushSchemeUrl = push.getSelfDefineContent();//推送调整内容
    }

    @Override
    public BasePresenter initPresenter() {
        return HomePresenter.createPresenter();
    }

    @Override
    public void successNoticeNum(int num) {

    }

    @Override
    public void successMailNum(int num) {
        mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, 2000);
    }

    @Override
    public void updateToken() {
        // The stored session and the IM session are both cleared, and the switch to login is
        // scheduled in between.
        spUtils.logout();
        mHandler.sendEmptyMessageDelayed(SWITCH_LOGINACTIVITY, 2000);
        GIM.getInstance().logout();
    }

    @Override
    public void showNetworkError() {
        // A network failure still continues to HomeActivity after the delay instead of leaving the
        // user on the splash.
        mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, 2000);
    }

    /**
     * Acts only on the two switch codes; any other what value reaches default and is ignored. Each
     * switch finishes the splash so it does not stay on the back stack.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SWITCH_MAINACTIVITY://主活动
                    startNewActivity(HomeActivity.class);
                    finish();
                    break;
                case SWITCH_LOGINACTIVITY://登录界面
                    startNewActivity(LoginActivity.class);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void updateDeviceId(String msg) {
        spUtils.saveDeviceId(msg);
        // After the device id is saved, a logged-in user goes on to the unread-mail count and then
        // home; otherwise login follows in 2 s.
        if (spUtils.isLoggedIn()) {
            mPresenter.countNoReadMail(spUtils.getToken());
        } else {
            mHandler.sendEmptyMessageDelayed(SWITCH_LOGINACTIVITY, 2000);
        }
    }

    @Override
    public void updateVersion() {
        mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, 2000);
    }

    @Override
    public void successPC(String province){
    }

    @Override
    public void failPC(String msg) {
    }

    @Override
    public void failDeviceId() {
        mHandler.sendEmptyMessageDelayed(SWITCH_LOGINACTIVITY, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops a delayed switch from starting a screen after
        // this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
