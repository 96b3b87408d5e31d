package com.cyroza.mobile.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Toasts from any thread, with the application context given to {@link #init}. */
public class ToastUtils {

    private static Context appContext;
    private static Toast toast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(String text) {
        show(appContext, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        if (appContext != null) {
            showToast(appContext.getString(resId));
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showShort(String text) {
        showToast(text);
    }

    public static void showShort(int resId) {
        showToast(resId);
    }

    public static void showLong(String text) {
        show(appContext, text, Toast.LENGTH_LONG);
    }

    public static void showSuccessToast(String text) {
        showToast(text);
    }

    private static void show(final Context context, final String text, final int duration) {
        final Context ctx = context != null ? context.getApplicationContext() : appContext;
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(ctx, text, duration);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
