/*
 * Adds to the MVP activity base one reusable loading dialog, toast shortcuts and soft-keyboard
 * helpers. The dialog is created on its first show and reused afterwards. It is dismissed in
 * onDestroy before the superclass teardown, so it is not left on a destroyed window. The two
 * deprecated status-bar hooks both return true.
 */
package com.cyroza.ecmall.business.base.ui;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.cyroza.mobile.frame.mvp.MvpPresenter;
import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.widget.toast.ToastUtils;

public abstract class AbsMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpActivity<V, P> {

    private GCommonLoadingDialog dialogLoading;

    public void showLoadingDialog(String msg, boolean cancelable){
        // Nothing is shown once the activity is finishing, because its window is going away.
        if(isFinishing()){
            return;
        }
        if(dialogLoading == null){
            dialogLoading = new GCommonLoadingDialog(this);
        }
        // A visible dialog is dismissed first so the new cancelable flags and message take effect
        // on a fresh show.
        if(dialogLoading.isShowing()){
            dialogLoading.dismiss();
        }
        dialogLoading.setCancelable(cancelable);
        dialogLoading.setCanceledOnTouchOutside(cancelable);
        dialogLoading.showMessage(msg);
    }

    public void showLoadingDialog(){
        // Defaults to an empty message, with back press and outside touch both able to cancel the
        // dialog.
        showLoadingDialog("", true);
    }

    public void showLoadingDialog(String msg){
        showLoadingDialog(msg, true);
    }

    public void dismissLoadingDialog(){
        if(dialogLoading != null && dialogLoading.isShowing()){
            dialogLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    public void showToast(String msg){
        ToastUtils.showToast(msg);
    }

    public void showToast(int msgRes){
        ToastUtils.showToast(msgRes);
    }

    public void hideSoftInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusView = getCurrentFocus();
        // Hiding needs the focused view's window token; with no focused view or no token, nothing
        // happens.
        if (null != currentFocusView) {
            IBinder ib = currentFocusView.getWindowToken();
            if (null != ib) {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(ib, 0);
                }
            }
        }
    }

    public void showSoftInputKeyboard(final View editTextView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a hint rather than forcing it, so the system may
        // not show it.
        imm.showSoftInput(editTextView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Deprecated
    protected boolean showLightStatusBar() {
        return true;
    }

    /**
     * 是否显示沉浸式状态栏
     */
    @Deprecated
    protected boolean showTransparencyStatusBar() {
        return true;
    }
}
