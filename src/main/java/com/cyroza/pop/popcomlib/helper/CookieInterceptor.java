/*
 * OkHttp interceptor that keeps an in-memory cookie map. Each request gets a Cookie header built
 * from the login state plus cookies saved from earlier responses, and also a token header. Every
 * Set-Cookie on the reply is then merged back into the same map. buildCookieHeader refreshes the
 * login-derived entries before serializing, so they follow the current login state on each call,
 * while server cookies stay until overwritten. SPUtils is created lazily by whichever of getToken
 * or buildCookieHeader runs first.
 */
package com.cyroza.pop.popcomlib.helper;

import android.text.TextUtils;

import com.cyroza.pop.popcomlib.utils.AppUtils;
import com.cyroza.pop.popcomlib.utils.SPUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cookie拦截器
 */
public class CookieInterceptor implements Interceptor {

    private SPUtils spUtils;

    // Cookie 存储
    private final ConcurrentHashMap<String, String> cookieMap = new ConcurrentHashMap<>();

    /**
     * 拦截器，添加 Cookie 到 HTTP 请求
     *
     * @param chain Interceptor 链
     * @return 响应
     * @throws IOException 异常
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // 克隆原始请求
        Request.Builder builder = originalRequest.newBuilder();

        // 添加 Cookie
        String cookieServer = originalRequest.header("Cookie");
        String cookieBuild = buildCookieHeader();
        // A Cookie header the caller already set takes precedence; the built header is added only
        // when none exists and the map produced text.
        if (TextUtils.isEmpty(cookieServer) && !TextUtils.isEmpty(cookieBuild)) {
            builder.header("Cookie", cookieBuild);
        }

        // 添加 Token 到请求头中
        String token = getToken();
        // This header is sent on every request, replacing any existing token value, and it is an
        // empty string when the user is logged out.
        builder.header("token", token);
        Response responseOK = chain.proceed(builder.build());

        // 存储返回报文的 Cookie
        if (responseOK != null) {
            List<String> mCookies = responseOK.headers("Set-Cookie");
            if (isNullOrEmpty(mCookies)) {
                return responseOK;
            }
            // 保存 Cookie
            saveCookies(mCookies);
        }

        return responseOK;
    }

    public String getToken() {
        if (spUtils == null) {
            spUtils = new SPUtils(AppUtils.getContext());
        }
        if (!spUtils.isLoggedIn()) {
            return "";
        }
        return spUtils.getToken();
    }


    /**
     * 构建 Cookie 字符串
     */
    public String buildCookieHeader() {

        if (spUtils == null) {
            spUtils = new SPUtils(AppUtils.getContext());
        }
        // The token, imToken and imUserId entries are rewritten or removed on each build, so after
        // logout they are dropped even if a server cookie with the same name was stored.
        if (spUtils.isLoggedIn()) {
            cookieMap.put("token", spUtils.getToken());
            // A re-login (popLogin://login) stores the token alone after logout removed the IM token:
            // the map takes no null value, so an absent one is left out.
            if (spUtils.getImToken() != null) {
                cookieMap.put("imToken", spUtils.getImToken());
            } else {
                cookieMap.remove("imToken");
            }
            if (spUtils.getImId() != null) {
                cookieMap.put("imUserId", spUtils.getImId());
            } else {
                cookieMap.remove("imUserId");
            }
        } else {
            cookieMap.remove("token");
            cookieMap.remove("imToken");
            cookieMap.remove("imUserId");
        }

        return mapToCookieString(cookieMap);
    }

    /**
     * 保存 Cookie 到内存中
     */
    public void saveCookies(List<String> cookies) {
        storeCookies(cookies);
    }


    /**
     * 保存返回报文中的 Cookie
     */
    public void storeCookies(List<String> cookies) {

        for (String cookie : cookies) {
            //只保留当前cookie，其他过期cookie不要
            String cookieString = cookie.split(";")[0];
            if (!TextUtils.isEmpty(cookieString)) {
                String[] cookieArray = cookieString.split("=");
                // Exactly two parts are required: "a=" splits into one part and a value containing
                // '=' into three, so both are skipped.
                if (cookieArray.length == 2) {
                    String cookieName = cookieArray[0];
                    String cookieValue = cookieArray[1];
                    //第一次进入或不存在当前cookie，直接添加
                    if (cookieMap.size() == 0 || !cookieValue.equals(cookieMap.get(cookieName))) {
                        //保存对应的cookie值
                        cookieMap.put(cookieName, cookieValue);
                    }
                }
            }
        }
    }

    /**
     * 将 ConcurrentHashMap 转换为 Cookie 字符串
     */
    public static String mapToCookieString(ConcurrentHashMap<String, String> map) {
        // The output is name=value; for each entry, with a trailing semicolon (e.g.
        // token=t;sid=abc;), in the map's iteration order, which is unspecified.
        StringBuilder cookieStringBuilder = new StringBuilder();

        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                cookieStringBuilder.append(key).append("=").append(value).append(";");
            }
        }

        return cookieStringBuilder.toString();
    }

    public static boolean isNullOrEmpty(List list) {
        return null == list || list.isEmpty();
    }
}
