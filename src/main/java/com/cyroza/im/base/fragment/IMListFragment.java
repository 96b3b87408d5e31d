/*
 * List fragment base for IM screens that leaves the view-binding hooks empty, turns off
 * over-scroll, returns 0 as the divider colour resource and sends toasts through ToastUtils. Its
 * progress dialog methods are empty, so showLoadDataDialog shows nothing unless a subclass
 * implements showProgressDialog.
 */
package com.cyroza.im.base.fragment;

import android.view.View;

import com.cyroza.im.manager.IMManager;
import com.cyroza.mobile.widget.toast.ToastUtils;

public abstract class IMListFragment extends ListFragment {
    @Override
    protected void beforeViewBind() {
    }

    @Override
    protected void unBindView() {
    }

    @Override
    protected void bindView(View rootView) {
    }

    @Override
    protected void initView() {
        super.initView();
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected int getDividerColorResId() {
        return 0;
    }

    @Override
    public void shortToast(int resId) {
        ToastUtils.showShort(resId);
    }

    @Override
    public void shortToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void longToast(int resId) {
        // The id is turned into text with IMManager's context before showing, whereas shortToast
        // passes the id straight to ToastUtils.
        ToastUtils.showLong(IMManager.getInstance().getContext().getResources().getString(resId));
    }

    @Override
    public void longToast(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void showProgressDialog(String msg) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showLoadDataDialog() {
        showProgressDialog("加载中...");
    }
}
