package com.cyroza.ecmall.push.http;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls of the push server ({@link PushHttpManager#mBaseUrl} + path) with a JSON body, signed with
 * {@link GHttpSign}; the answer's text reaches the callback on the main thread.
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface StringCallback {
        void onSuccess(String result);

        void onFaileure(int code, Exception e);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new ServerOverride()).build();
        }
        return client;
    }

    public static void doHttpReqeust(String method, String path, String json, final StringCallback callback) {
        PushHttpManager manager = PushHttpManager.getInstance();
        if (manager.mBaseUrl == null) {
            callback.onFaileure(-1, new IllegalStateException("push http not initialised"));
            return;
        }
        String body = json == null ? "" : json;
        String timeStamp = String.valueOf(System.currentTimeMillis());
        Request.Builder builder = new Request.Builder()
                .url(manager.mBaseUrl + path)
                .header("tsp", timeStamp)
                .header("sign", GHttpSign.signer(method, GHttpSign.getJspFile(path), timeStamp, body));
        if (manager.mUserAgent != null) {
            builder.header("User-Agent", manager.mUserAgent);
        }
        if (manager.pushAppKey != null) {
            builder.header("appKey", manager.pushAppKey);
        }
        if ("GET".equalsIgnoreCase(method)) {
            builder.get();
        } else {
            builder.method(method.toUpperCase(), RequestBody.create(JSON, body));
        }
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFaileure(-1, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body() == null ? "" : response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(text);
                        } else {
                            callback.onFaileure(code, new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
