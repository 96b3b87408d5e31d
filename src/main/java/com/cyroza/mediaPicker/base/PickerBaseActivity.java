/*
 * Base activity for picker screens: once attached to a window it makes the status bar transparent
 * and light, it can add a colored view of status-bar height at the top of the content, and it
 * manages one lazily built, non-cancelable progress dialog. The dialog is built on first show and
 * then reused. Show and hide do nothing once the activity is finishing or destroyed, and onDestroy
 * dismisses a showing dialog before the superclass teardown.
 */
package com.cyroza.mediaPicker.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.mediaPicker.utils.AppUtils;
import com.cyroza.mobile.widget.dialog.builder.ProgressDialogBuilder;
import com.cyroza.photopicker.R;

public class PickerBaseActivity extends FragmentActivity{

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setStatusBarView(int resId) {
        // Stays false when AppUtils reports no support or throws ClassCastException, and in that
        // case no view is added.
        boolean needSet = false;
        try{
            needSet = AppUtils.supportStatusBarLightMode(this);
        }catch (ClassCastException e){
            e.printStackTrace();
            needSet = false;
        }
        if (needSet) {
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            View statusBarView = new View(this);
            statusBarView.setId(R.id.selectphoto_status_bar_view);
            // The argument goes straight to setBackgroundColor, so it is used as a color value,
            // not a resource id.
            statusBarView.setBackgroundColor(resId);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mContentView.addView(statusBarView,params);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppUtils.transparencyBar(getWindow());
        AppUtils.StatusBarLightMode(getWindow());
    }

    public void showLoadingDialog() {
        // isDestroyed exists only from API 17, so older versions check isFinishing alone.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()))
            return;
        if (dialog == null) {
            dialog = new ProgressDialogBuilder(this).setCancelable(false).setCanceledOnTouchOutside(false).setMessage("正在裁剪...").build();
            dialog.show();
        } else if(!dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public void hideLoadingDialog() {
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()))
            return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
