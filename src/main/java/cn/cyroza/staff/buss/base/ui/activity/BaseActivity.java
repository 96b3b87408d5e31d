/*
 * Base FragmentActivity that wires shared behaviour into the lifecycle. onCreate registers the
 * activity with ActivityTack, and finish or onDestroy unregister it; onStart applies a white
 * status bar unless setStatusBar is overridden to return false. setContentView wraps content in a
 * watermark layout while the user is logged in, getResources pins the font scale to the default,
 * and one lazily built progress dialog is shown and hidden through showLoadingDialog and
 * hideLoadingDialog. Subclasses can opt into hiding the keyboard on outside taps and forward
 * permission results to a single listener.
 */
package cn.cyroza.staff.buss.base.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.ui.ActivityTack;
import cn.cyroza.staff.buss.base.util.ClearFocusKeyboard;
import cn.cyroza.staff.buss.base.util.InputMethodManagerUtils;
import cn.cyroza.staff.buss.base.util.RequestPermissionsResultListener;
import cn.cyroza.staff.buss.base.util.WaterMaskUtil;
import cn.cyroza.staff.buss.base.widget.WaterMarkFrameLayout;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.update.Update;
import com.cyroza.mobile.widget.dialog.builder.ProgressDialogBuilder;
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarUtil;

public class BaseActivity extends FragmentActivity {
    /**
     * Reused by every showLoadingDialog call; its message is set only when first built, so
     * messages passed later are not applied.
     */
    private Dialog dialog;
    private boolean isSetHeader = false;
    /**
     * True from onStop until the next onStart.
     */
    public boolean isStop;

    /**
     * Not assigned in this class; when true, finish skips the push redirect to the home screen.
     */
    protected boolean isPidChanged;

    private RequestPermissionsResultListener permissionsResultListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTack.getInstance().addActivity(this);

    }

    @Override
    public void setContentView(View view) {
        // Checked each time setContentView runs; logging in later does not wrap a view that is
        // already set.
        if (GlobalConfig.getInstance().loggedIn) {
            WaterMaskUtil waterMaskUtil = new WaterMaskUtil();
            WaterMarkFrameLayout didiWaterMarkFrameLayout = waterMaskUtil.createWaterMaskLayout(this);
            didiWaterMarkFrameLayout.addView(view);
            super.setContentView(didiWaterMarkFrameLayout);
        } else {
            super.setContentView(view);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (!isSetHeader) {
            isSetHeader = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setStatusbarColor();
        isStop = false;
    }

    private void showPidChangedDialog() {
        Update.INSTANCE.start();
        launch();
    }

    /**
     * Opens the launch screen with CLEAR_TOP and NEW_TASK and marks it as a restart through the
     * is_launch_restart extra.
     */
    protected void launch() {
        GRouter.getInstance().build("/GomeStaff/LaunchActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .withBoolean("is_launch_restart", true)
                .navigation(this);

    }

    public void setStatusbarColor() {
        if (setStatusBar()) {
            setStatusbarWhiteColor();
        }
    }


    public void setStatusbarWhiteColor() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.white), 0, true);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away so the dialog is not left attached to a destroyed
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        InputMethodManagerUtils.fixInputMethodLeak(this);
        ActivityTack.getInstance().removeActivity(this);
        super.onDestroy();
    }


    @Override
    public void finish() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String push_sign = "";
        if (extras != null) {
            push_sign = extras.getString("pushSign");
        }
        // Redirects home only for an activity opened from a push (extra pushSign equal to
        // "pushSign", ignoring case) when isPidChanged, AppBuss.isLanch, isRuledOut and
        // AppBuss.isLaunchRestart are all false. Example: pushSign extra present, flags false,
        // isRuledOut not overridden, so home opens and then this activity finishes. This branch
        // leaves unregistering to onDestroy.
        if ("pushSign".equalsIgnoreCase(push_sign) && !isPidChanged && !AppBuss.isLanch && !isRuledOut() && !AppBuss.isLaunchRestart) {
            GRouter.getInstance().build("/home/GomeStaffHomeActivity").navigation(this);
            super.finish();
        } else {
            // Unregistered here first; the later removal in onDestroy then finds nothing and
            // changes nothing.
            ActivityTack.getInstance().removeActivity(this);
            super.finish();
        }
    }

    /**
     * 是否排除在外
     */
    protected boolean isRuledOut() {
        return false;
    }

    /**
     * Called on every onStart; return false to keep a subclass's own status bar colour.
     */
    protected boolean setStatusBar() {
        return true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting the font scale; its return
        // value is discarded.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        // Any font scale other than 1 triggers the reset, so system font size settings do not
        // enlarge this app's text. The update installs an all-default Configuration, not just a
        // default font scale.
        if (configuration.fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void showLoadingDialog() {
        showLoadingDialog(R.string.bu_comm_loading);
    }

    public void showLoadingDialog(Object messge) {
        // Skipped once the activity is finishing or destroyed, because showing a dialog on a dead
        // window fails; isDestroyed exists only from API 17.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }

        if (dialog == null) {
            dialog = new ProgressDialogBuilder(BaseActivity.this).setCancelable(false)
                    .setMessage(messge instanceof Integer ? getString((Integer) messge) : String.valueOf(messge)).build();
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    public void hideLoadingDialog() {
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /**
     * 显示软键盘
     */
    protected void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard when it is already showing, so this shows it only if
        // it was hidden.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one listener is kept, and setting another replaces it; with none set, results reach
        // only super.
        if (permissionsResultListener != null) {
            permissionsResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setPermissionsResultListener(RequestPermissionsResultListener permissionsResultListener) {
        this.permissionsResultListener = permissionsResultListener;
    }



    private boolean mIsClearFocusKeyboard = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN runs the check, and every event is still passed to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isClearFocusKeyboard()) {
                ClearFocusKeyboard.clearFocusOnTouch(this, this.getCurrentFocus(), ev);
            }

        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 获取是否点击空白处隐藏软键盘的开关
     */
    public boolean isClearFocusKeyboard() {
        return mIsClearFocusKeyboard;
    }

    /**
     * 设置点击空白处隐藏软键盘的开关，默认为false
     */
    public void setIsClearFocusKeyboard(boolean isClearFocusKeyboard) {
        mIsClearFocusKeyboard = isClearFocusKeyboard;
    }
}
