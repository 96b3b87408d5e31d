/*
 * Creates a new Retrofit proxy for the given service interface from the shared IMRetrofit instance
 * on each call.
 */
package com.cyroza.im.common.http.base.service;

import com.cyroza.im.common.http.base.IMRetrofit;

import retrofit2.Retrofit;

public class HttpApiServiceProvider {
    public static <T> T create2(final Class<T> service) {
        Retrofit retrofit = IMRetrofit.getInstance().getRetrofit();
        return retrofit.create(service);
    }
}
