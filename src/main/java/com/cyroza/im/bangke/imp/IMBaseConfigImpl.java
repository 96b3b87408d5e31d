/*
 * Provides the OkHttp client for the IM module and, on each call, initialises GHttp with a stack
 * built on that same client.
 */
package com.cyroza.im.bangke.imp;

import androidx.annotation.Keep;

import com.cyroza.ecmall.frame.http.core.GHttp;
import com.cyroza.ecmall.frame.http.core.OkHttpStack;
import com.cyroza.im.bangke.inter.IMBaseConfig;
import com.cyroza.imintegration.IMBaseTask;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;

import okhttp3.OkHttpClient;

@Keep
public class IMBaseConfigImpl extends IMBaseTask implements IMBaseConfig {
    @Override
    public OkHttpClient getClient() {
        OkHttpClient client= OkHttpClientFactory.getInstance().getClient();
        // Runs on every getClient call, so GHttp is reinitialised each time the client is
        // requested.
        GHttp.getInstance().initGHttp(OkHttpStack.getInstance(client));
        return client;
    }
}
