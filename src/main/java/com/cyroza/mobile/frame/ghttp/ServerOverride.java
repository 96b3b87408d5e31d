package com.cyroza.mobile.frame.ghttp;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points every server address the code names at another machine: the system property
 * {@code cyroza.server} (for example {@code http://127.0.0.1:18080}). Unset, requests go where the code sends them.
 * Each place that builds an HTTP client adds this interceptor; the original host travels in {@code X-Original-Host}.
 */
public class ServerOverride implements Interceptor {

    public static final String PROPERTY = "cyroza.server";
    public static final String ORIGINAL_HOST = "X-Original-Host";

    /** The URL with scheme, host and port replaced by the setting's, or unchanged when the setting is absent. */
    public static String url(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl target = target();
        if (parsed == null || target == null) {
            return url;
        }
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    /**
     * A socket address the code names (host and port, not HTTP): with the setting, the setting's host, and the port
     * that {@code cyroza.server.<port>} gives for the code's port (a stand-in's free port), else the code's port.
     */
    public static InetSocketAddress address(String host, int port) {
        HttpUrl target = target();
        if (target == null) {
            return InetSocketAddress.createUnresolved(host, port);
        }
        return InetSocketAddress.createUnresolved(target.host(), Integer.getInteger(PROPERTY + "." + port, port));
    }

    private static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = target();
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).header(ORIGINAL_HOST, request.url().host()).build());
    }
}
