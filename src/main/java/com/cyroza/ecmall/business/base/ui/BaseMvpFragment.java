/*
 * Base fragment for MVP screens that keeps the host activity in mContext and owns one loading
 * dialog, created on first use. Every showLoadingDialog overload ends in the three-argument form,
 * which shows the dialog only while the fragment is attached to a live activity. The dialog is
 * dismissed when the fragment is destroyed.
 */
package com.cyroza.ecmall.business.base.ui;

import android.app.Activity;
import android.content.Context;

import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.cyroza.mobile.frame.mvp.MvpFragment;
import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;

import retrofit2.Call;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    protected Activity mContext;

    private GCommonLoadingDialog dialogLoading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is always an Activity; any other Context type throws
        // ClassCastException here.
        mContext = (Activity) context;
    }


    protected void showLoadingDialog() {
        showLoadingDialog(null);
    }

    protected void showLoadingDialog(Call call) {
        showLoadingDialog(call, true);
    }

    protected void showLoadingDialog(Call call, boolean cancelable) {
        showLoadingDialog(call, "", cancelable);
    }

    protected void showLoadingDialog(Call call, String msg) {
        showLoadingDialog(call, msg, true);
    }

    protected void showLoadingDialog(final Call call, String msg, boolean cancelable) {
        Activity activity = getActivity();
        // All four must hold: a host exists, it is not finishing, and the fragment is added and
        // not detached. Otherwise the call returns without showing anything.
        boolean state = activity != null && !activity.isFinishing() && isAdded() && !isDetached();
        if (!state) {
            return;
        }
        if (dialogLoading == null) {
            // The dialog keeps the mContext it was built with for the rest of the fragment's life.
            dialogLoading = new GCommonLoadingDialog(mContext);
        }
        if (dialogLoading.isShowing()) {
            // Dismissing a dialog that is already showing lets the new flags and message apply on
            // a fresh show.
            dialogLoading.dismiss();
        }
        dialogLoading.setCancelable(cancelable);
        dialogLoading.setCanceledOnTouchOutside(cancelable);
        dialogLoading.showMessage(msg);
    }

    protected void dismissLoadingDialog() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }
}
