package com.cyroza.pop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.pop.R;
import com.cyroza.pop.constant.TagStatic;
import com.cyroza.pop.contract.main.HomeContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.presenter.main.HomePresenter;
import com.cyroza.pop.ui.fragment.MessageFragment;
import com.cyroza.pop.ui.fragment.PersonFragment;
import com.cyroza.pop.ui.fragment.WorkFragment;
import com.cyroza.pop.utils.SchemeUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * 首页：工作台、消息、我的三个标签页。打开推送带来的链接（mPushSchemeUrl），from=message时显示消息页，
 * 工作台扫码的结果交给HomePresenter登录PC端。
 */
public class HomeActivity extends BaseMVPCompatActivity<HomeContract.DevicePresenter, HomeContract.IDeviceModel>
        implements HomeContract.IDeviceView {

    private TextView tabWork, tabMessage, tabPerson;
    private int currentTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public BasePresenter initPresenter() {
        return HomePresenter.createPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabWork = findViewById(R.id.tab_work);
        tabMessage = findViewById(R.id.tab_message);
        tabPerson = findViewById(R.id.tab_person);
        if (savedInstanceState == null) {
            showTab("message".equals(getIntent().getStringExtra("from"))
                    ? TagStatic.TAG_FRAGMENT_MESSAGE : TagStatic.TAG_FRAGMENT_WORK);
            openPushUrl(getIntent().getStringExtra("mPushSchemeUrl"));
        } else {
            currentTag = savedInstanceState.getInt("currentTag");
            tabWork.setSelected(currentTag == TagStatic.TAG_FRAGMENT_WORK);
            tabMessage.setSelected(currentTag == TagStatic.TAG_FRAGMENT_MESSAGE);
            tabPerson.setSelected(currentTag == TagStatic.TAG_FRAGMENT_PERSION);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        RxBus.getInstance().register(this);
    }

    /**
     * 消息页各类未读数的合计（MessageFragment发出），显示在消息标签上
     */
    @Subscribe(code = 10017)
    public void showMessageCount(Integer count) {
        tabMessage.setText(count > 0 ? getString(R.string.home_tab_message_num, count) : getString(R.string.home_tab_message));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTag", currentTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void initListener() {
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == tabWork) {
                    showTab(TagStatic.TAG_FRAGMENT_WORK);
                } else if (v == tabMessage) {
                    showTab(TagStatic.TAG_FRAGMENT_MESSAGE);
                } else {
                    showTab(TagStatic.TAG_FRAGMENT_PERSION);
                }
            }
        };
        tabWork.setOnClickListener(tabClick);
        tabMessage.setOnClickListener(tabClick);
        tabPerson.setOnClickListener(tabClick);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if ("message".equals(intent.getStringExtra("from"))) {
            showTab(TagStatic.TAG_FRAGMENT_MESSAGE);
        }
        openPushUrl(intent.getStringExtra("mPushSchemeUrl"));
    }

    /**
     * 推送链接：能在本地打开的scheme直接打开，否则在网页中打开
     */
    private void openPushUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!SchemeUtils.openSchemeFromNative(this, url)) {
            Intent intent = new Intent(this, BaseWapActivity.class);
            intent.putExtra("wap_url", url);
            startActivity(intent);
        }
    }

    /**
     * 显示tag对应的页面，其余页面隐藏；页面第一次显示时创建
     */
    private void showTab(int tag) {
        if (tag == currentTag) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment target = fm.findFragmentByTag(String.valueOf(tag));
        if (target == null) {
            // added hidden first, so that showing it below tells the page it became visible (onHiddenChanged)
            target = createFragment(tag);
            fm.beginTransaction().add(R.id.fl_content, target, String.valueOf(tag)).hide(target).commitNow();
        }
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = fm.findFragmentByTag(String.valueOf(currentTag));
        if (current != null) {
            ft.hide(current);
        }
        ft.show(target);
        ft.commitNow();
        currentTag = tag;
        tabWork.setSelected(tag == TagStatic.TAG_FRAGMENT_WORK);
        tabMessage.setSelected(tag == TagStatic.TAG_FRAGMENT_MESSAGE);
        tabPerson.setSelected(tag == TagStatic.TAG_FRAGMENT_PERSION);
    }

    private Fragment createFragment(int tag) {
        switch (tag) {
            case TagStatic.TAG_FRAGMENT_MESSAGE:
                return new MessageFragment();
            case TagStatic.TAG_FRAGMENT_PERSION:
                return new PersonFragment();
            default:
                return new WorkFragment();
        }
    }

    /**
     * 工作台扫码（IntentIntegrator）的结果：扫到的内容用于PC端登录
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (!TextUtils.isEmpty(result.getContents())) {
                mPresenter.loginByQRCode(spUtils.getToken(), result.getContents());
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void successPC(String msg) {
        showToast(msg);
    }

    @Override
    public void failPC(String msg) {
        showToast(msg);
    }

    @Override
    public void updateDeviceId(String did) {
    }

    @Override
    public void successNoticeNum(int num) {
    }

    @Override
    public void successMailNum(int num) {
    }

    @Override
    public void failDeviceId() {
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void updateToken() {
    }

    @Override
    public void updateVersion() {
    }
}
