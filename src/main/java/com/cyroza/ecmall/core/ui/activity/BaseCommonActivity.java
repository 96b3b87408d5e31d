/*
 * Base FragmentActivity that styles the status bar (white, dark text) in onCreate, runs cutout
 * adaptation on the first onStart, and resets a non-default font scale whenever Resources are
 * fetched. The title-bar and no-network helpers look up their views by id on first use. A subclass
 * must therefore have set a layout containing title_bar_vw or no_network_view before calling them.
 * It also wraps Intent extra reads, toasts and a network check. When a subclass enables the
 * fast-click check, dispatchTouchEvent can drop rapid repeat taps.
 */
package com.cyroza.ecmall.core.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.core.widget.titleBar.TitleBar;
import com.cyroza.ecmall.cutout.CutoutScreenManager;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.gbase.R;
import com.cyroza.mobile.frame.gutils.CheckFastClick;
import com.cyroza.mobile.frame.gutils.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.Serializable;

/**
 *基础Activity
 */
public class BaseCommonActivity extends FragmentActivity{
    /**
     * Filled from R.id.title_bar_vw by checkTitleBar on the first title call and null until then;
     * if the layout lacks that id, the title helpers hit a null reference.
     */
    protected TitleBar mTitleBar;
    /**
     * Found on the first show or hide call; once inflated, a tap on the inflated layout opens
     * system settings.
     */
    protected ViewStub mNoNetworkView;

    /**
     * Assigned on the first setCutoutScreen call and never cleared, so cutout adaptation runs once
     * per activity instance.
     */
    private CutoutScreenManager mInstance;

    private void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar_vw);
    }

    @Override
    protected void onCreate(Bundle inputData) {
        super.onCreate(inputData);
        // Subclasses override setStatusBar to replace the default white bar with dark text.
        setStatusBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes false, and only the first call per instance takes effect, so a subclass that
        // wants true must call setCutoutScreen before super.onStart.
        setCutoutScreen(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called for its side effect: it resets the font scale to default before
        // the framework handles the new configuration.
        if (newConfig.fontScale != (float) 1){
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: at system font scale 1.3, fontScale != 1, so the resources get a default
        // Configuration (scale 1.0) and text keeps its designed size; a subclass returning false
        // from needDefaultResources keeps 1.3.
        if (res.getConfiguration().fontScale != (float) 1 && needDefaultResources()){
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    private void initNoNetWorkView() {
        mNoNetworkView = findViewById(R.id.no_network_view);
        if (null != mNoNetworkView) {
            // The listener runs when the stub is first made visible and inflates; the click
            // handler goes on the inflated view, not the stub.
            mNoNetworkView.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    inflated.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.d("", "无网络布局点击事件");
                            // Opens the system Settings screen with request code 0, which comes
                            // back through onActivityResult.
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    });
                }
            });
        }
    }

    public void addTitleLeft(View view) {
        // Each title helper resolves the bar lazily before delegating to TitleBar.
        checkTitleBar();
        mTitleBar.setLeft(view);
    }

    public void addTitleLeft(View view, int weight) {
        checkTitleBar();
        mTitleBar.setLeft(view, weight);
    }

    public void addTitleMiddle(View view) {
        checkTitleBar();
        mTitleBar.setMiddle(view);
    }

    public void addTitleRight(View view) {
        checkTitleBar();
        mTitleBar.setRight(view);
    }

    public void addTitleRightCustom(View view) {
        checkTitleBar();
        mTitleBar.setRight(view);
    }

    public void addTitleRight(View view, int weight) {
        checkTitleBar();
        mTitleBar.setRight(view, weight);
    }

    public void addTitleCustom(View view) {
        checkTitleBar();
        mTitleBar.setCustom(view);
    }

    public void addTitleCustom(View view, int weight) {
        checkTitleBar();
        mTitleBar.setCustom(view, weight);
    }

    public void setHideLine(boolean hideLine) {
        checkTitleBar();
        mTitleBar.setHideLine(hideLine);
    }

    /**
     * The lookup repeats on every call while the field is still null, so a layout set later is
     * picked up.
     */
    private void checkTitleBar() {
        if (null == mTitleBar) {
            initTitleBar();
        }
    }

    private void checkNoNetworkView() {
        if (null == mNoNetworkView) {
            initNoNetWorkView();
        }
    }

    /**
     * Show the no-network view.
     */
    protected void showNoNetWorkView() {
        checkNoNetworkView();
        // The stub is null when the layout has no no_network_view, and then showing or hiding does
        // nothing; making a ViewStub visible inflates it the first time.
        if (null != mNoNetworkView) {
            mNoNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide the no-network view.
     */
    protected void hideNoNetworkView() {
        checkNoNetworkView();
        if (null != mNoNetworkView) {
            mNoNetworkView.setVisibility(View.GONE);
        }
    }

    /**
     * The cast is unchecked, so a stored type that differs from V fails with ClassCastException at
     * the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends Serializable> V getSerializableExtra(String name) {
        return (V) getIntent().getSerializableExtra(name);
    }
    public int getIntExtra(String name){
        // -1 is the value for a missing extra, so a real extra of -1 cannot be told apart from an
        // absent one; getDoubleExtra does the same.
        return getIntent().getIntExtra(name, -1);
    }

    public double getDoubleExtra(String name){
        return getIntent().getDoubleExtra(name, -1);
    }
    
    public String getStringExtra(String name) {
        return getIntent().getStringExtra(name);
    }

    public String[] getStringArrayExtra(String name) {
        return getIntent().getStringArrayExtra(name);
    }
    
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
    
    public boolean isNetworkAvailable(){
        return NetUtils.isNetworkAvailable(this);
    }

    public void showMiddleToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Uses the Application context and posts to the UI thread, so callers on any thread can use
     * it; a null activity or an empty message shows nothing.
     */
    public void showToast(Activity activity, final String message) {
        if (null == activity){
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Context context = activity.getApplication();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The generic return lets callers assign to a View subtype without a cast; a wrong T fails
     * with ClassCastException at the assignment.
     */
    protected <T extends View> T findViewByIdHelper(int id) {
        View view = findViewById(id);
        if (null == view) {
            return null;
        } else {
            @SuppressWarnings("unchecked")
            T t = (T) view;
            return t;
        }
    }

    /**
     * Subclasses return true to turn on the ACTION_UP filtering in dispatchTouchEvent.
     */
    public boolean isFastClickCheckEnable() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isFastClickCheckEnable()) {
            // Only ACTION_UP is dropped, so the down event still reaches views; returning true
            // consumes the up, so no click fires when CheckFastClick.isFastClick() reports a
            // repeat.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (CheckFastClick.isFastClick()) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returning true keeps getResources pinning the font scale to 1; override with false to let
     * the system font size apply.
     */
    public boolean needDefaultResources(){
        return true;
    }

    /**
     * 状态栏适配
     */
    protected void setStatusBar() {
        //设置共同属性
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Later calls return early because mInstance is set before adaptToCutout runs.
     */
    protected void setCutoutScreen(boolean enable){
        if (mInstance == null) {
            mInstance = CutoutScreenManager.getInstance();
            mInstance.adaptToCutout(this, enable);
        }
    }
}
