/*
 * Routes the app's HTTP calls through one enum singleton. The GET, JSON POST and form POST methods
 * each build a full URL, get a Retrofit HttpApiService proxy from HttpApiServiceProvider, and
 * subscribe to its ResponseBody stream through RxHttpRequestHelper. Each reply goes to
 * parseResponse, which turns the raw text into the caller's class and chooses between the caller's
 * Subscriber onNext and onError. The overloads that take two URL parts only join the strings and
 * delegate. File transfers go to OkDownloadUtils and OkUploadUtils, whose progress callbacks are
 * rewrapped into DownloadListener and UploadListener.
 */
package com.cyroza.im.common.http.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.im.common.http.base.paramtools.RequestParamUtils;
import com.cyroza.im.common.http.base.service.HttpApiService;
import com.cyroza.im.common.http.base.service.HttpApiServiceProvider;
import com.cyroza.im.common.http.downloadandupload.OkDownloadUtils;
import com.cyroza.im.common.http.downloadandupload.OkUploadUtils;
import com.cyroza.im.common.http.downloadandupload.listener.UIProgressListener;
import com.cyroza.im.common.http.im.CommonResponse;
import com.cyroza.im.common.http.im.RxHttpRequestHelper;
import com.cyroza.im.common.http.im.model.BaseData;
import com.cyroza.im.common.http.listener.DownloadListener;
import com.cyroza.im.common.http.listener.UploadListener;
import com.cyroza.im.common.utils.format.GsonUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;

public enum HttpRequestApi {
    INSTANCE;

    /**
     * Null until init is called, and getAppContext returns whatever init stored last.
     */
    private Context appContext;
    public void init(Context context){
        this.appContext = context;
    }

    public Context getAppContext(){
        return appContext;
    }

    public <T>  void getRequestCommon(final String baseUrl,
                                               final String subUrl,
                                               final Map<String, String> params,
                                               final Class<T> clazz,
                                               final Subscriber<T> subscriber) {
        getRequestCommon(baseUrl + "" + subUrl, params, clazz, subscriber);
    }


    public <T> void postRequestByJson(final String baseUrl,
                                                        final String subUrl,
                                                        final Map<String, String> headers,
                                                        final Map<String, String> params,
                                                        final Class<T> clazz,
                                                        final Subscriber<T> subscriber) {
        // This calls the Object-body overload: headers become the query string, and the params map
        // itself is serialized to JSON as the request body.
        postRequestByJson(baseUrl + "" + subUrl, headers, params, clazz, subscriber);
    }

    public <T> void postRequestByMapParam(final String baseUrl,
                                                   final Map<String, String> headers,
                                                   final Map<String, String> mapParams,
                                                   final Class<T> clazz,
                                                   final Subscriber<T> subscriber) {
        // Whatever RequestParamUtils.toQueryString returns for headers is appended straight onto
        // baseUrl. mapParams travel separately, as URL-encoded form fields sent through postForm.
        String url = baseUrl+ RequestParamUtils.toQueryString(headers);
        RxHttpRequestHelper.subscribe(
                HttpApiServiceProvider.create2(HttpApiService.class).postForm(url, mapParams),
                new CommonResponse<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        parseResponse(responseBody, clazz, subscriber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // CommonResponse's own error handling runs first, and then the caller's
                        // subscriber receives the same throwable.
                        super.onError(e);
                        subscriber.onError(e);
                    }
                });
    }

    public <T> void postRequestByJson(String baseUrl,
                                                    final Map<String, String> headers,
                                                    final Object bodyParams,
                                                    final Class<T> clazz,
                                                   final Subscriber<T> subscriber) {
        String url = baseUrl + RequestParamUtils.toQueryString(headers);

        // bodyParams can be any object GsonUtils can serialize; a Map and a model class both end
        // up as one JSON text body.
        RequestBody body = RequestBody.create(MediaType.parse(""), GsonUtils.toJson(bodyParams));

        RxHttpRequestHelper.subscribe(
                HttpApiServiceProvider.create2(HttpApiService.class).postBody(url, body),
                new CommonResponse<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        parseResponse(responseBody, clazz, subscriber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscriber.onError(e);
                    }
                });
    }

    public <T> void getRequestCommon(String baseUrl,
                                                   final Map<String, String> headers,
                                                   final Class<T> clazz,
                                                   final Subscriber<T> subscriber) {
        // In this overload, the map named headers is the only place request data goes: it becomes
        // the query string of a plain GET.
        String url = baseUrl + RequestParamUtils.toQueryString(headers);

        RxHttpRequestHelper.subscribe(
                HttpApiServiceProvider.create2(HttpApiService.class).get(url),
                new CommonResponse<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                            parseResponse(responseBody,clazz,subscriber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscriber.onError(e);
                    }
                });
    }

    /**
     * downloadListener is called without a null check, so callers must pass one. Progress is
     * reported as (contentLength, bytesWrite), with the total first, and the done flag is dropped.
     */
    public void downloadFile(String url, String filePath, final DownloadListener downloadListener) {
        OkDownloadUtils.download(url, filePath, new UIProgressListener<String>() {
            @Override
            public void onUIProgress(long bytesWrite, long contentLength, boolean done) {
                downloadListener.onProgress(contentLength, bytesWrite);
            }

            @Override
            public void onSuccess(String path) {
                downloadListener.onSuccess(path);
            }

            @Override
            public void onFailure(Exception e) {
                downloadListener.onFailure(e);
            }
        });
    }

    /**
     * Unlike downloadFile, this method accepts a null uploadListener because every callback checks
     * it. The parent UIProgressListener's onSuccess and onFailure still run first.
     */
    public <T> void upload(String url, String filePath, Map<String,String> map, MediaType mediaType, Class<T> clazz, final UploadListener<T> uploadListener) {
        OkUploadUtils.upload(url, filePath, map, mediaType, clazz, new UIProgressListener<T>() {
            @Override
            public void onUIProgress(long bytesWrite, long contentLength, boolean done) {
                if(uploadListener!=null){
                    uploadListener.onProgress(contentLength, bytesWrite);
                }
            }

            @Override
            public void onSuccess(T object) {
                super.onSuccess(object);
                if(uploadListener!=null){
                    uploadListener.onSuccess(object);
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                if(uploadListener!=null){
                    uploadListener.onFailure(e);
                }
            }
        });
    }


    /**
     * Decides which Subscriber callback fires for one reply. A missing body gives onError;
     * unreadable or empty text gives onNext(null); JSON that fails to parse, or parses to null,
     * gives onError; a BaseData result passes only when its code is 0; any other type passes
     * straight through. For example, with a BaseData subclass, {"code":0} reaches onNext, while
     * {"code":7,"message":"denied"} reaches onError with the message denied.
     */
    private <T> void parseResponse(ResponseBody responseBody, Class<T> clazz, Subscriber<T> subscriber) {
        if (responseBody == null) {
            subscriber.onError(new RuntimeException(""));
            return;
        }

        String data = null;
        try {
            // string() reads the whole body. If it throws, data stays null, and the empty-text
            // branch below reports onNext(null) rather than an error.
            data = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(data)){
            subscriber.onNext(null);
            return;
        }

        Object commonData;
        try{
            commonData=GsonUtils.fromJson(data, clazz);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("",""+e.getMessage());
            subscriber.onError(new RuntimeException(""+e.getMessage()));
            return;
        }

        if (commonData==null){
            subscriber.onError(new RuntimeException(""));
            return;
        }

        // Only BaseData results are checked for an application-level code; any other class skips
        // this check.
        if (commonData instanceof BaseData){
            BaseData baseData= (BaseData) commonData;
            if(baseData.getCode()==0){
                // The JSON is parsed a second time here, so the object delivered is a new instance
                // with the same content as commonData.
                subscriber.onNext(GsonUtils.fromJson(data, clazz));
            }else{
                // A null message becomes the literal text null through string concatenation.
                subscriber.onError(new RuntimeException("" + baseData.getMessage()));
            }
        }else {
            subscriber.onNext(GsonUtils.fromJson(data, clazz));
        }
    }
}
