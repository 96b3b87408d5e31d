/*
 * OkHttp interceptor that stamps each outgoing request with a JSON content type, an app id and a
 * random trace id, choosing the header set by the from string given at construction. For "dao_gou"
 * the values come from EnvConfig. For "live" it also reads the stored user id, takes the current
 * time and puts a signature from MUtils.getSignature in the scn header. Any other value leaves the
 * headers as they were.
 */
package com.cyroza.smart.net.interceptor;

import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.base.EnvConfigLive;
import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.MUtils;
import com.cyroza.smart.utils.SharedPreferencesHelper;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsInterceptor implements Interceptor {
    private String from;

    public ParamsInterceptor(String from) {
        this.from = from;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int traceId = getPBTraceId();
        Request.Builder builder = request.newBuilder();
        // from must be non-null, because equals is called on it for every request.
        if (from.equals("dao_gou")) {
            builder.header("Content-Type", "application/json");
            builder.header("appId", String.valueOf(EnvConfig.SERVER_APP_ID));
            builder.header("scn", EnvConfig.scn);
            builder.header("traceId", String.valueOf(traceId));
            builder.header("clientId", String.valueOf(EnvConfig.clientId));
        } else if (from.equals("live")) {
            builder.header("Content-Type", "application/json");
            builder.header("appId", String.valueOf(EnvConfigLive.APP_ID));

            // Falls back to "0" when no user id is stored; the same id feeds both the signature
            // and the userId header.
            String imuid = SharedPreferencesHelper.getString("sp_imuid", "0");
            long time = System.currentTimeMillis();
            // The signature covers the same traceId and time values that are also sent in their
            // own headers below.
            builder.header("scn", MUtils.getSignature(String.valueOf(EnvConfigLive.APP_ID), imuid, String.valueOf(EnvConfigLive.clientId), traceId, time));
            builder.header("userId", imuid);
            builder.header("time", String.valueOf(time));
            GMLog.e("rtclive appid:" + EnvConfigLive.APP_ID + " imuid:" + imuid);
            builder.header("traceId", String.valueOf(traceId));
            builder.header("clientId", String.valueOf(EnvConfigLive.clientId));
        }

        //构建私有的请求对象
        Request build = builder.build();
        // The URL is rebuilt without changes, so the request passed on carries the same URL with
        // the new headers.
        HttpUrl httpUrl = build.url()
                .newBuilder()
                .build();
        Request request1 = build.newBuilder()
                .url(httpUrl)
                .build();
        GMLog.d(request1.headers()
                .toString());
        //开始处理请求
        return chain.proceed(request1);
    }

    private static final SecureRandom sr = new SecureRandom();

    /**
     * Math.abs turns a negative draw positive, except Integer.MIN_VALUE, which has no positive
     * counterpart and stays negative.
     */
    public static int getPBTraceId() {
        int pbTraceId = sr.nextInt();
        return Math.abs(pbTraceId);
    }
}
