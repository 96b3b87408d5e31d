/*
 * OkHttp interceptor that sets User-Agent and gparams from the header provider when the request
 * lacks them, then adds every entry of the provider's extra header map.
 */
package com.cyroza.ecmall.core.http.interceptor;

import android.text.TextUtils;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 加入必要的头信息
 */
class HeaderInterceptor implements Interceptor{

    private IHeaderInfo          headerInfo;

    public HeaderInterceptor(IHeaderInfo headerInfo){
        this.headerInfo=headerInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder =originRequest.newBuilder();

        // Runs before the null check below and calls headerInfo directly, so headerInfo must be
        // non-null whenever either header is missing.
        addDefaultHeaders(requestBuilder,originRequest);

        if (headerInfo != null) {

            HashMap<String,String> headerMap     =headerInfo.getGHeader();
            if(headerMap==null){
                // With no extra header map, the request goes on with only the default headers.
                return  chain.proceed(requestBuilder.build());
            }

            for(String key:headerMap.keySet()){
                // addHeader appends rather than replaces, so a name already on the request ends up
                // with two values.
                requestBuilder.addHeader(key, headerMap.get(key));
            }

        }
        return chain.proceed(requestBuilder.build());
    }

    public void addDefaultHeaders(Request.Builder requestBuilder , Request originRequest ){
        String ua =originRequest.header("User-Agent");
        String params = originRequest.header("gparams");
        if(TextUtils.isEmpty(ua)){
            requestBuilder.header("User-Agent", headerInfo.getUserAgent());
        }
        if(TextUtils.isEmpty(params)){
            requestBuilder.header("gparams", headerInfo.getGParams());
        }
    }
}
