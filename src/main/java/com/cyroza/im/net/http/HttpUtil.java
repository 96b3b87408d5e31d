package com.cyroza.im.net.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.model.listener.HttpListener;
import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP calls of the IM platform API: query parameters in the URL, request parameters as a JSON body
 * (a GET without them), answers as text or bytes. A call that fails or answers with an HTTP error gives
 * null.
 */
public class HttpUtil {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ServerOverride())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static Request build(String url, Map<String, ?> urlParams, Map<String, ?> params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (urlParams != null) {
            for (Map.Entry<String, ?> e : urlParams.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(builder.build());
        if (params != null) {
            request.post(RequestBody.create(JSON_TYPE, JSON.toJSONString(params)));
        }
        return request.build();
    }

    private static byte[] call(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().bytes();
        } catch (IOException e) {
            return null;
        }
    }

    public static String requestString(String url, Map<String, ?> params, Context context) {
        return requestString(url, null, params, context);
    }

    public static String requestString(String url, Map<String, ?> urlParams, Map<String, ?> params, Context context) {
        byte[] body = call(build(url, urlParams, params));
        return body == null ? null : new String(body, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static byte[] requestBytes(String url, Map<String, ?> params, Context context) {
        return requestBytes(url, null, params, context);
    }

    public static byte[] requestBytes(String url, Map<String, ?> urlParams, Map<String, ?> params, Context context) {
        return call(build(url, urlParams, params));
    }

    /** Posts the file as a multipart form field, with the headers; the listener hears how it ended. */
    public static void uploadFile(String url, Map<String, ?> headers, String fieldName, HttpListener listener, File file, Context context) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(fieldName, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, ?> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    request.header(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (listener != null) {
                if (response.isSuccessful()) {
                    listener.transferred(file.length(), file.length());
                    listener.transferFinished(response.code(), text, file.getPath());
                } else {
                    listener.transferFailed(response.code(), text);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.transferFailed(-1, e.getMessage());
            }
        }
    }

    /** Saves the URL's body into the file; false on an HTTP error. */
    public static boolean downloadFile(String url, File saveFile, HttpListener listener, Context context) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                if (listener != null) {
                    listener.transferFailed(response.code(), response.message());
                }
                return false;
            }
            long total = response.body().contentLength();
            long done = 0;
            File parent = saveFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(saveFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.transferred(done, total);
                    }
                }
            }
            if (listener != null) {
                listener.transferFinished(response.code(), url, saveFile.getAbsolutePath());
            }
            return true;
        }
    }
}
