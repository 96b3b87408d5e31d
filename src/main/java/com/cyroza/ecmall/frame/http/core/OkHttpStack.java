package com.cyroza.ecmall.frame.http.core;

import okhttp3.OkHttpClient;

/** The OkHttp client that {@link GHttp} sends its requests with. */
public class OkHttpStack {

    private final OkHttpClient client;

    private OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpStack getInstance(OkHttpClient client) {
        return new OkHttpStack(client);
    }

    public OkHttpClient getClient() {
        return client;
    }
}
