/*
 * Base fragment that adds a title bar, a lazily inflated no-network banner and an error page box
 * on top of BaseFragment. It registers with EventUtils and a connectivity receiver in
 * onActivityCreated and undoes both in onDestroy. When isCheckNetConnect is true, network events
 * show or hide the banner, and showErrorView and showContent toggle mIsShowNonetWorkTip so the
 * banner stays hidden over an error page. setErrorView must build the EmptyViewBox first; its
 * reload click reaches subclasses through repeatRequestCallback.
 */
package com.cyroza.ecmall.business.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.cyroza.ecmall.core.receiver.NetStatusReveiver;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.TitleBar;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.frame.common.receiver.EventNetStatus;
import com.cyroza.ecmall.mallservice.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommonFragment extends BaseFragment {
    protected TitleBar mTitleBar;
    protected EmptyViewBox mEmptyView;
    private NetStatusReveiver mReceiver;

    protected ViewStub mNoNetworkView;
    /**
     * When false, netDisconnected leaves the banner hidden; cleared while an error page shows and
     * set again by showContent.
     */
    private boolean mIsShowNonetWorkTip = true;

    //无结果
    public static final int ERROR_NO_DATA = 11;
    //无网络
    public static final int ERROR_NO_NET = 12;
    //加载失败
    public static final int ERROR_LOAD_FAIL = 13;

    //是否需要重新请求接口的标识
    private boolean mNeedReloadCallback = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registration uses the needEventBus flag, the same flag onDestroy passes to unregister,
        // so subclasses opt in by overriding needEventBus.
        EventUtils.register(this, needEventBus());

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The null check keeps a second onActivityCreated call from registering another receiver
        // instance.
        if (mReceiver == null) {
            mReceiver = new NetStatusReveiver();
            getContext().registerReceiver(mReceiver, intentFilter);
        }
    }

    private void initTitleBar(){
        // Requires mRootView to be set, and the layout must contain title_bar_vw for the addTitle
        // methods to work.
        mTitleBar = mRootView.findViewById(R.id.title_bar_vw);
    }

    private void initNoNetWorkView() {
        // Stays null when the layout has no such stub, which is why every user null-checks it.
        mNoNetworkView = (ViewStub) mRootView.findViewById(R.id.no_network_view);
        if (mNoNetworkView != null) {
            mNoNetworkView.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    inflated.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BDebug.log("", "无网络布局点击事件");
                            // Tapping the inflated banner opens system Settings; request code 0 is
                            // not handled in this class.
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    });
                }
            });
        }
    }

    private void checkNoNetworkView() {
        if (mNoNetworkView == null) {
            initNoNetWorkView();
        }
    }

    protected void showNoNetWorkView() {
        checkNoNetworkView();
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideNoNetworkView() {
        checkNoNetworkView();
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(View.GONE);
        }
    }

    public void addTitleLeft(View view){
        checkTitleBar();
        mTitleBar.setLeft(view);
    }

    public void addTitleLeft(View view, int leftMargin){
        checkTitleBar();
        mTitleBar.setLeft(view, leftMargin);
    }

    public void addTitleMiddle(View view){
        checkTitleBar();
        mTitleBar.setMiddle(view);
    }

    public void addTitleRight(View view){
        checkTitleBar();
        mTitleBar.setRight(view);
    }

    public void addTitleRight(View view, int rightMargin){
        checkTitleBar();
        mTitleBar.setRight(view, rightMargin);
    }

    public void addTitleCustom(View view){
        checkTitleBar();
        mTitleBar.setCustom(view);
    }

    public void addTitleCustom(View view, int rightMargin){
        checkTitleBar();
        mTitleBar.setCustom(view, rightMargin);
    }

    public void setHideLine(boolean hide){
        checkTitleBar();
        mTitleBar.setHideLine(hide);
    }

    private void checkTitleBar(){
        if(mTitleBar == null) {
            initTitleBar();
        }
    }

    /**
     * Runs on the main thread, so view changes are allowed; events are ignored unless
     * isCheckNetConnect returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetStatus eventNetStatus) {
        if (isCheckNetConnect()) {
            if (eventNetStatus.isConnected) {
                netConnected(eventNetStatus.netType);
            } else {
                netDisconnected();
            }
        }
    }

    /**
     * 手机连接上网络
     *
     * @param type
     */
    public void netConnected(int type) {
        hideNoNetworkView();
    }

    /**
     * 网络断开连接
     */
    public void netDisconnected() {
        // Example: after showErrorView the flag is false, so a disconnect shows nothing over the
        // error page.
        if (mIsShowNonetWorkTip) {
            showNoNetWorkView();
        }
    }

    /**
     * Default false means network events are ignored and error pages leave the tip flag alone.
     */
    public boolean isCheckNetConnect() {
        return false;
    }

    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are swallowed; unregisterReceiver throws IllegalArgumentException when the
        // receiver was never registered, as when onActivityCreated never ran.
        try {
            EventUtils.unregister(this, needEventBus());
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    public void showToast(String msg) {
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置错误页面
     */
    public void setErrorView(View view, boolean needReloadCallback) {
        // The box is built only on the first call, so later calls keep the first view; the reload
        // listener is installed only when needReloadCallback is true, and a later false call does
        // not remove it.
        if (mEmptyView == null) {
            mEmptyView = new EmptyViewBox(mContext, view);
        }
        mNeedReloadCallback = needReloadCallback;

        if (mNeedReloadCallback) {
            //给mEmptyView 设置 监听事件
            mEmptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
                @Override
                public void reload(View view) {
                    //回调 至子类重新请求
                    repeatRequestCallback();
                }
            });
        }
    }

    /**
     * 显示错误页面
     *
     * @param errorType
     */
    public void showErrorView(int errorType) {
        // Nothing shows before setErrorView. Example: ERROR_NO_NET (12) shows the no-net layout
        // and, with network checks on, clears the tip flag and hides the banner; an unknown type
        // shows no layout but still runs that network step.
        if (mEmptyView == null) {
            return;
        }
        switch (errorType) {
            case ERROR_NO_DATA:
                //暂无数据
                mEmptyView.showNoDataLayout();
                break;
            case ERROR_NO_NET:
                //暂无网络
                mEmptyView.showNoNetLayout();
                break;
            case ERROR_LOAD_FAIL:
                //加载失败
                mEmptyView.showLoadFailLayout();
                break;
        }
        if (isCheckNetConnect()) {
            mIsShowNonetWorkTip = false;
            hideNoNetworkView();
        }
    }

    /**
     * 显示正常内容
     */
    public void showContent() {
        // Hides every EmptyViewBox layout and, with network checks on, re-enables the disconnect
        // tip and hides the banner.
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.hideAll();
        if (isCheckNetConnect()) {
            mIsShowNonetWorkTip = true;
            hideNoNetworkView();
        }
    }

    /**
     * 回调，重新请求
     */
    public void repeatRequestCallback() {

    }
}
