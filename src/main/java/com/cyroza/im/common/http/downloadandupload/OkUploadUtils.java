/*
 * Uploads one local file as a multipart form POST, with optional text fields placed ahead of the
 * file part. The body is wrapped in ProgressRequestBody so that write progress reaches the
 * UIProgressListener, and the request is queued asynchronously on a client from
 * OkHttpClientFactory. The reply is read as text and converted by GsonUtils into clazz for
 * onSuccess; transport errors, non-2xx statuses and empty bodies go to onFailure. The listener may
 * be null, since every call to it is guarded.
 */
package com.cyroza.im.common.http.downloadandupload;

import android.text.TextUtils;

import com.cyroza.im.common.http.downloadandupload.listener.UIProgressListener;
import com.cyroza.im.common.http.downloadandupload.model.ProgressRequestBody;
import com.cyroza.im.common.utils.format.GsonUtils;
import com.cyroza.im.common.utils.image.ImageUtils;
import com.mx.network.OkHttpClientFactory;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkUploadUtils {


    public static <T> void upload(String url,
                                  String filePath,
                                  Map<String, String> map,
                                  MediaType mediaType,
                                  final Class<T> clazz,
                                  final UIProgressListener<T> progressListener) {
        // An invalid path ends the upload silently: no request is sent and the listener is never
        // called. Otherwise the file is opened from the original filePath.
        if (TextUtils.isEmpty(ImageUtils.getValidFilePath(filePath))) {
            return;
        }
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        addFormFields(builder, map);

        // The file part is named file, carries the file's own name, and streams the file's
        // contents with the given media type.
        MultipartBody.Builder builder2 = builder.addFormDataPart("file", file.getName(),
                RequestBody.create(mediaType, file));
        builder2.build();

        MultipartBody mb = builder.build();

        //包装完成RequestBody
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(mb, progressListener);
        // The callbacks below run on an OkHttp worker thread, and they call the listener methods
        // directly from there.
        OkHttpClientFactory.getInstance().newHttpsV2().newCall(new Request.Builder().url(url).post(progressRequestBody).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    if (progressListener != null) {
                        progressListener.onFailure(new RuntimeException("response is null"));
                    }
                    return;
                }
                // A non-2xx response is closed and reported with its status code; for example, a
                // 500 reply yields upload failed: HTTP 500.
                if (!response.isSuccessful()) {
                    response.close();
                    if (progressListener != null) {
                        progressListener.onFailure(new IOException("upload failed: HTTP " + response.code()));
                    }
                    return;
                }

                ResponseBody responseBody = response.body();
                // string() reads and closes the body. An IOException here exits onResponse without
                // reaching progressListener.
                String data = responseBody.string();
                // parseResponse in HttpRequestApi passes an empty reply to onNext as null, but
                // here an empty reply counts as a failure.
                if (TextUtils.isEmpty(data)) {
                    if (progressListener != null) {
                        progressListener.onFailure(new RuntimeException("response is null"));
                    }
                    return;
                }

                // Exceptions from GsonUtils are not caught here, and a null result is still passed
                // to onSuccess.
                T object = GsonUtils.fromJson(data, clazz);
                if (progressListener != null) {
                    progressListener.onSuccess(object);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (progressListener != null) {
                    progressListener.onFailure(e);
                }
            }
        });
    }


    /**
     * A null or empty map adds nothing. Otherwise each key becomes one text part, in the map's
     * keySet order.
     */
    private static void addFormFields(MultipartBody.Builder multipartBody,
                                      Map<String, String> formDataMap) {
        if (formDataMap != null && !formDataMap.isEmpty()) {
            for (String key : formDataMap.keySet()) {
                multipartBody.addFormDataPart(key, formDataMap.get(key));
            }
        }
    }
}
