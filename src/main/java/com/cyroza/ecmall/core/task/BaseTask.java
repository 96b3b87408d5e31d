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
    private volatile boolean cancelled;
    private volatile boolean finished;
    private volatile Thread worker;
    /** Set by tasks that talk to the mall's own servers. */
    protected boolean isGoGome;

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

    /** The tracking code of the page the task was started from; none by default. */
    protected String getIntcmp() {
        return null;
    }

    /** Each task runs on its own thread, so running in parallel or not makes no difference here. */
    public void exec(boolean parallel) {
        exec();
    }

    /**
     * Stops the task: its answer goes to {@link #onCancelled} instead of {@link #onPost}. False when it has already
     * reported.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (finished) {
            return false;
        }
        cancelled = true;
        Thread running = worker;
        if (mayInterruptIfRunning && running != null) {
            running.interrupt();
        }
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Called on the main thread instead of {@link #onPost} when the task was cancelled. */
    protected void onCancelled(T result) {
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
        worker = new Thread(new Runnable() {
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
                        finished = true;
                        if (cancelled) {
                            onCancelled(finalResult);
                            return;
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
        }, "base-task");
        worker.start();
    }

    /** The answer, on the main thread: success when its isSuccess is "Y". */
    public void onPost(boolean isSuccess, T result, String errorMessage) {
    }

    /** Called instead of sending when there is no network. */
    public void noNetError() {
    }
}
