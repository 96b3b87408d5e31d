package com.cyroza.ecmall.frame.http.core;

import okhttp3.OkHttpClient;

/** The app-wide HTTP stack that the older request tasks use. */
public class GHttp {

    private static final GHttp INSTANCE = new GHttp();
    private OkHttpStack stack;

    public static GHttp getInstance() {
        return INSTANCE;
    }

    public void initGHttp(OkHttpStack stack) {
        this.stack = stack;
    }

    /** The client given to {@link #initGHttp}, or null before it. */
    public OkHttpClient getClient() {
        return stack == null ? null : stack.getClient();
    }
}
