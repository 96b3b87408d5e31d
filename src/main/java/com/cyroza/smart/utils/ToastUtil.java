package com.cyroza.smart.utils;

import android.widget.Toast;

import com.cyroza.smart.base.SystemFramework;

/**
 * Short toasts of the meeting module.
 */
public class ToastUtil {

    public static void showToast(String text) {
        if (SystemFramework.getInstance().getContext() != null) {
            Toast.makeText(SystemFramework.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int resId) {
        if (SystemFramework.getInstance().getContext() != null) {
            Toast.makeText(SystemFramework.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
