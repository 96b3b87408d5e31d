package com.mx.framework.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

import com.cyroza.ecmall.cutout.CutoutScreenManager;
import com.mx.framework.viewmodel.ViewModelManager;

/**
 * Base screen of the MVVM framework: passes its lifecycle to the view models it holds, and hands
 * an activity result to the listener registered for its request code.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private boolean cutoutAdapted;
    private final ViewModelManager viewModelManager = new ViewModelManager();
    private final SparseArray<ActivityResultListener> activityResultListeners = new SparseArray<>();

    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public Context getContext() {
        return this;
    }

    public ViewModelManager getViewModelManager() {
        return viewModelManager;
    }

    /** The listener gets the result of that request code once. */
    public void registerActivityResultListener(int requestCode, ActivityResultListener listener) {
        activityResultListeners.put(requestCode, listener);
    }

    /** Shows the screen's loading indicator; screens with one override this. */
    public void showLoadingDialog() {
    }

    /** Shows the loading indicator with a message; screens with one override this. */
    public void showLoadingDialog(String message, boolean cancelable) {
    }

    public void dismissLoadingDialog() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        viewModelManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCutoutScreen(false);
        viewModelManager.onStart();
    }

    /** Status-bar styling hook, run in onCreate; screens that style the bar override it. */
    protected void setStatusBar() {
    }

    /** Adapts the window to a display cutout once per activity; screens override it to ask for full screen. */
    protected void setCutoutScreen(boolean enable) {
        if (!cutoutAdapted) {
            cutoutAdapted = true;
            CutoutScreenManager.getInstance().adaptToCutout(this, enable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModelManager.onResume();
    }

    @Override
    protected void onPause() {
        viewModelManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        viewModelManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        viewModelManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModelManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener listener = activityResultListeners.get(requestCode);
        if (listener != null) {
            activityResultListeners.remove(requestCode);
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
