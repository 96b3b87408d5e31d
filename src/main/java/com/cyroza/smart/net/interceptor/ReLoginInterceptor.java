/*
 * Reads every response body as JSON and, when its code field is 20003, 20028 or 20002, shows a
 * re-login toast and calls the supplied callback's logout. Reading consumes the body, so the
 * interceptor returns a rebuilt response carrying the same text. Responses without a body or
 * content type pass through unread.
 */
package com.cyroza.smart.net.interceptor;

import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 每次请求解析result判断是否登出提示重新登录interceptor
 */
public class ReLoginInterceptor implements Interceptor {
    private static final String TAG = ReLoginInterceptor.class.getSimpleName();
    private ReLoginCallback reLoginCallback = null;

    public ReLoginInterceptor(ReLoginCallback reLoginCallback) {
        this.reLoginCallback = reLoginCallback;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // These responses are returned before the body is touched, so they are never rebuilt.
        if (response == null || response.body() == null || response.body().contentType()==null) {
            return response;
        }
        // string() reads the whole body into memory and closes it, so every path below must return
        // a response with a new body.
        String result = response.body().string();
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("code")) {
                int code = object.getInt("code");
                if (code == 20003
                        || code == 20028
                        || code == 20002
                        ) {
                    //需要登出
                    GMLog.d(TAG,"code="+code+";msg="+object.getString("msg"));
                    // With no callback the toast is skipped as well, and only the log line records
                    // the code.
                    if (reLoginCallback != null) {
                        ToastUtil.showToast("请重新登录");
                        reLoginCallback.logout();
                    }
                }
            }
            ResponseBody responseBody = ResponseBody.create(response.body().contentType(), result);
            return response.newBuilder().body(responseBody).build();
        } catch (Exception e) {
            GMLog.e(TAG, e.getMessage());
            // the original body has already been read, so hand back a fresh copy
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), result)).build();
        }
    }

    /**
     * Invoked on the thread executing the HTTP call, once for each matching response.
     */
    public interface ReLoginCallback {
        void logout();
    }
}
