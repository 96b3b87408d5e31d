/*
 * OkHttp interceptor that attaches the stored cookie string to outgoing requests and hands
 * response cookies back to the header provider. A Cookie header already on the request is kept;
 * otherwise headerInfo.getCookieInfo supplies one if it is non-empty. After the call, all
 * Set-Cookie values go to headerInfo.storeCookies, which with GHeaderInfo merges them into the
 * shared config.
 */
package com.cyroza.ecmall.core.http.interceptor;

import android.text.TextUtils;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.ecmall.frame.http.utils.GHttpInterceptUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    private IHeaderInfo          headerInfo;

    public CookieInterceptor(IHeaderInfo headerInfo){
        this.headerInfo=headerInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder =   originRequest.newBuilder();
        String cookie =originRequest.header("Cookie");
        String cookieInfo = headerInfo.getCookieInfo();
        if(TextUtils.isEmpty(cookie)&&!TextUtils.isEmpty(cookieInfo)){
            requestBuilder.header("Cookie", cookieInfo);
        }
        Response originResponse =  chain.proceed(requestBuilder.build());
        if(originResponse!=null){
            List<String> cookies = originResponse.headers("Set-Cookie");
            if(!GHttpInterceptUtils.isEmptyList(cookies)){
                headerInfo.storeCookies(cookies);
            }
        }

        return originResponse;
    }

}
