/*
 * Base activity giving screens one reusable loading dialog, a toast, soft-keyboard helpers and
 * intent shortcuts. mContext is set in onCreate, and every activitySwitch variant builds its
 * Intent from it, so these helpers need onCreate to have run. Saved state is also handed to Router
 * on save and on restore, and Router is told when the activity is destroyed.
 */
package com.cyroza.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.mx.framework.view.BaseActivity;
import com.mx.router.Router;

@Deprecated
public abstract class GBaseActivity extends BaseActivity {
    private GCommonLoadingDialog dialogLoading;
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Deprecated
    protected boolean showLightStatusBar() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Router receives the same bundle that onRestoreInstanceState later passes to
        // restoreState, so the two calls must stay paired.
        Router.getDefault().saveState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Router.getDefault().restoreState(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left showing over a destroyed
        // activity's window.
        dismissLoadingDialog();
        super.onDestroy();
        Router.getDefault().onDestroy(this);
    }

    protected <T extends TextView> String getTextValue(final T tv) {
        // A null view yields an empty string; otherwise the text is trimmed, so "  ab " becomes
        // "ab".
        return null == tv ? "" : tv.getText().toString().trim();
    }

    public void showToast(String content) {
        GCommonToast.show(this, content, false, null, 0);
    }

    /**
     * 让输入键盘消失
     */
    public void hideSoftInputKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so the method
        // then does nothing.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            IBinder iBinder = focusView.getWindowToken();
            if (iBinder != null) {
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(iBinder, 0);
                }
            }
        }
    }

    public void showSoftInputKeyboard(View focusView) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void showLoadingDialog() {
        // Uses an empty title and lets the dialog be cancelled both by back and by touching
        // outside it.
        showLoadingDialog("", true);
    }

    public void showLoadingDialog(String title) {
        showLoadingDialog(title, true);
    }

    @Override
    public void showLoadingDialog(String title, boolean isCancel) {
        // A finishing activity is skipped, so no new dialog is shown while it closes.
        if (this.isFinishing()) {
            return;
        }

        // One dialog is created lazily and reused for every later call.
        if (dialogLoading == null) {
            dialogLoading = new GCommonLoadingDialog(this);
        }

        // A visible dialog is dismissed first, so the new cancel flags and message take effect on
        // a fresh show.
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }

        dialogLoading.setCancelable(isCancel);
        dialogLoading.setCanceledOnTouchOutside(isCancel);
        dialogLoading.showMessage(title);
    }

    @Override
    public void dismissLoadingDialog() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    public void activitySwitch(Class<?> clazz) {
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    public void activitySwitchWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void activitySwitchForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, requestCode);
    }

    public void activitySwitchForResultWithBundle(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

}
