/*
 * Shows messages through one shared Toast, so a new message replaces the visible text instead of
 * queuing another; every overload ends in the Context version, which does the work on the UI
 * thread through AppUtils.
 */
package com.cyroza.pop.popcomlib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类，避免重复显示
 */
public class ToastUtils {
    /**
     * Built on the first call and reused after that, so later calls ignore their Context argument.
     */
    private static Toast mToast = null;

    public static void showToast(int resouceId) {
        showToast(ResourcesUtils.getString(resouceId));
    }

    public static void showToast(final String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(final String text, final int duration) {
        showToast(AppUtils.getContext(), text, duration);
    }

    public static void showToast(final Context context, final String text, final int duration) {
        AppUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context, text, duration);
                }else{
                    mToast.setText(text);
                    mToast.setDuration(duration);
                }
                mToast.show();
            }
        });

    }
}
