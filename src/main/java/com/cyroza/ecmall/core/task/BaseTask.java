package com.cyroza.ecmall.core.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.cyroza.mobile.frame.gutils.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A JSON-over-HTTP task: {@link #exec()} sends {@link #builder()} (POST, or GET when null) to
 * {@link #getServerUrl()} in the background, reads the answer into {@link #getTClass()} and reports on the main
 * thread through {@link #onPost}; offline it calls {@link #noNetError()} instead.
 */
public abstract class BaseTask<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient defaultClient;

    protected final Context mContext;
    private final boolean showLoading;
    private GCommonLoadingDialog loadingDialog;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BaseTask(Context context) {
        this(context, false);
    }

    public BaseTask(Context context, boolean showLoading) {
        this.mContext = context;
        this.showLoading = showLoading;
    }

    public abstract String getServerUrl();

    public abstract Class<T> getTClass();

    /** The request's JSON body; null sends a GET. */
    public String builder() {
        return null;
    }

    private static synchronized OkHttpClient client() {
        OkHttpClient client = GHttp.getInstance().getClient();
        if (client != null) {
            return client;
        }
        if (defaultClient == null) {
            defaultClient = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();
        }
        return defaultClient;
    }

    public void exec() {
        if (mContext != null && !NetUtils.isNetworkAvailable(mContext)) {
            noNetError();
            return;
        }
        if (showLoading && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            loadingDialog = new GCommonLoadingDialog(mContext);
            loadingDialog.showMessage("");
        }
        final String body = builder();
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String error = null;
                try {
                    Request.Builder request = new Request.Builder().url(getServerUrl());
                    if (body == null) {
                        request.get();
                    } else {
                        request.post(RequestBody.create(JSON, body));
                    }
                    Response response = client().newCall(request.build()).execute();
                    String text = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        result = new Gson().fromJson(text, getTClass());
                    } else {
                        error = "HTTP " + response.code();
                    }
                } catch (IOException | RuntimeException e) {
                    error = e.getMessage();
                }
                final T finalResult = result;
                final String finalError = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        boolean ok = finalResult instanceof BaseResponse
                                ? "Y".equals(((BaseResponse) finalResult).isSuccess) : finalResult != null;
                        String message = finalError;
                        if (message == null && finalResult instanceof BaseResponse && !ok) {
                            message = ((BaseResponse) finalResult).failReason;
                        }
                        onPost(ok, finalResult, TextUtils.isEmpty(message) ? null : message);
                    }
                });
            }
        }, "base-task").start();
    }

    /** The answer, on the main thread: success when its isSuccess is "Y". */
    public void onPost(boolean isSuccess, T result, String errorMessage) {
    }

    /** Called instead of sending when there is no network. */
    public void noNetError() {
    }
}
