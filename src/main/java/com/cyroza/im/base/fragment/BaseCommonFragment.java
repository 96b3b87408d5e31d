/*
 * Base fragment adding a title bar, a no-network ViewStub banner, an EmptyViewBox error state and
 * network-change handling. onActivityCreated passes needEventBus() to EventUtils.register and
 * registers a connectivity broadcast receiver, and onDestroy undoes both. Network events reach
 * onEventMainThread and, only when a subclass makes isCheckNetConnect return true, drive
 * netConnected and netDisconnected to hide or show the banner. showErrorView and showContent
 * switch the empty view and toggle mIsShowNonetWorkTip, so the banner is suppressed while an error
 * page is shown.
 */
package com.cyroza.im.base.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.cyroza.ecmall.business.ui.fragment.BaseFragment;
import com.cyroza.ecmall.core.receiver.NetStatusReveiver;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.TitleBar;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.frame.common.receiver.EventNetStatus;
import com.cyroza.mim.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommonFragment extends BaseFragment {

    protected TitleBar mTitleBar;

    protected EmptyViewBox mEmptyView;

    /**
     * When false, netDisconnected does not show the banner; showErrorView clears it and
     * showContent sets it again, both only when isCheckNetConnect is true.
     */
    private boolean mIsShowNonetWorkTip = true;

    protected ViewStub mNoNetworkView;

    private NetStatusReveiver mReceiver;

    /**
     * Error types accepted by showErrorView; any other value leaves the empty view unchanged.
     */
    public static final int ERROR_NO_DATA = 11;
    public static final int ERROR_NO_NET = 12;
    public static final int ERROR_LOAD_FAIL = 13;

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        EventUtils.register(this,needEventBus());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The null check keeps a repeated onActivityCreated on the same instance from registering
        // a second receiver.
        if (mReceiver == null) {
            mReceiver = new NetStatusReveiver();
            getContext().registerReceiver(mReceiver, intentFilter);
        }
    }

    private void initTitleBar() {
        // The layout must contain a TitleBar with this id; otherwise mTitleBar stays null and the
        // addTitle and setHideLine methods throw NullPointerException.
        mTitleBar = (TitleBar) mRootView.findViewById(R.id.title_bar_vw);
    }

    private void initNoNetWorkView() {
        // Layouts without this stub leave the field null, so show and hide do nothing and the
        // lookup is repeated on each call.
        mNoNetworkView = (ViewStub) mRootView.findViewById(R.id.no_network_view);
        if (mNoNetworkView != null) {
            // The click handler is attached when the stub inflates, which happens the first time
            // it is made visible.
            mNoNetworkView.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    inflated.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BDebug.debug("", "无网络布局点击事件");
                            Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
                            // Opens the system settings screen; request code 0 routes any result
                            // back to this fragment.
                            startActivityForResult(mIntent, 0);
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

    public void addTitleLeft(View left) {
        checkTitleBar();
        mTitleBar.setLeft(left);
    }

    public void addTitleLeft(View left, int width) {
        checkTitleBar();
        mTitleBar.setLeft(left, width);
    }

    public void addTitleMiddle(View center) {
        checkTitleBar();
        mTitleBar.setMiddle(center);
    }

    public void addTitleRight(View right) {
        checkTitleBar();
        mTitleBar.setRight(right);
    }

    public void addTitleRight(View right, int width) {
        checkTitleBar();
        mTitleBar.setRight(right, width);
    }

    public void addTitleCustom(View custom) {
        checkTitleBar();
        mTitleBar.setCustom(custom);
    }

    public void addTitleCustom(View custom, int width) {
        checkTitleBar();
        mTitleBar.setCustom(custom, width);
    }

    public void setHideLine(boolean hide) {
        checkTitleBar();
        mTitleBar.setHideLine(hide);
    }

    private void checkTitleBar() {
        if (mTitleBar == null) {
            initTitleBar();
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventMainThread(EventNetStatus status){
        if(isCheckNetConnect()){
            if(status.isConnected){
                netConnected(status.netType);
            }else{
                netDisconnected();
            }
        }
    }

    /**
     * networkType is not used here; overrides receive it from EventNetStatus.netType.
     */
    public void netConnected(int networkType) {
        hideNoNetworkView();
    }

    public void netDisconnected() {
        if (mIsShowNonetWorkTip) {
            showNoNetWorkView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are swallowed so destruction goes on even if unregistering fails, e.g. when
        // onActivityCreated never ran and the receiver was never registered.
        try {
            EventUtils.unregister(this,needEventBus());
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    public void showToast(String msg) {
        // Silently skips when there is no context or the message is null or empty.
        if(mContext==null){
            return;
        }
        if(TextUtils.isEmpty(msg)){
            return;
        }
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    private boolean mNeedReloadCallback=false;//页面是否需要刷新

    public void setErrorView(View content, boolean needReloadCallback){
        // The box is created once, with the first content view; later calls keep it, and a reload
        // listener set by an earlier call with true stays in place.
        if(mEmptyView==null){
            mEmptyView = new EmptyViewBox(mContext,content);
        }
        mNeedReloadCallback=needReloadCallback;
        if(mNeedReloadCallback){
            mEmptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
                @Override
                public void reload(View view) {
                    // repeatRequestCallback does nothing here; subclasses override it to reload.
                    repeatRequestCallback();
                }
            });
        }
    }

    public void showErrorView(int errorType){
        // Does nothing until setErrorView has created the box.
        if(mEmptyView== null){
            return;
        }
        switch (errorType){
            case ERROR_NO_DATA:
                mEmptyView.showNoDataView();
            break;
            case ERROR_LOAD_FAIL:
                mEmptyView.showLoadFailedView();
            break;
            case ERROR_NO_NET:
                mEmptyView.showNoNetView();
            break;
        }
        // While an error page is shown the banner is hidden and disconnect events stop showing it,
        // so the two indicators don't stack.
        if(isCheckNetConnect()){
            mIsShowNonetWorkTip=false;
            hideNoNetworkView();
        }
    }

    public void showContent(){
        if(mEmptyView== null){
            return;
        }
        mEmptyView.hideEmptyView();
        // Re-enables the banner for later disconnects; it stays hidden now and reappears only on
        // the next netDisconnected.
        if(isCheckNetConnect()){
            mIsShowNonetWorkTip=true;
            hideNoNetworkView();
        }
    }

    public void repeatRequestCallback(){

    }

    /**
     * Defaults to false, which turns off the network banner logic in onEventMainThread,
     * showErrorView and showContent.
     */
    public boolean isCheckNetConnect(){
        return false;
    }

    /**
     * Passed to EventUtils.register and unregister; defaults to false.
     */
    public boolean needEventBus(){
        return false;
    }
}
