package com.mx.network;

import android.content.Context;

import com.cyroza.ecmall.frame.http.internal.GHttpManager;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;

import okhttp3.OkHttpClient;

/**
 * The social/IM modules' OkHttp clients, built from the config given to {@link #init} (the {@code cyroza.server}
 * setting is added); without one (the host app handed its own client), the client the IM's other requests share.
 */
public class OkHttpClientFactory {

    private static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();
    private HttpManagerConfig config;
    private boolean debug;
    private OkHttpClient client;

    public static OkHttpClientFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, HttpManagerConfig config, boolean debug) {
        this.config = config;
        this.debug = debug;
        this.client = null;
    }

    private synchronized OkHttpClient client() {
        if (config == null) {
            // the host app handed the IM its own client, which the IM's other requests share (MApi)
            return MApi.instance().client();
        }
        if (client == null) {
            client = GHttpManager.buildClient(config, debug);
        }
        return client;
    }

    public OkHttpClient newHttps() {
        return client();
    }

    public OkHttpClient newHttpsV2() {
        return client();
    }
}
