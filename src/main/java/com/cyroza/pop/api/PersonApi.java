/*
 * Retrofit endpoint that fetches shop information for the token placed in the URL path, on a base
 * URL chosen once by the PopConfig flag.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.persion.ShopInfo;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 个人接口
 */
public interface PersonApi {
    String baseUrl = PopConfig.isPopEnabled() ? "http://backend.staging.example" : "https://mobile.store.example";

    @GET("/app/subAccount/showShopInfoForShow/{token}")
    Observable<ShopInfo> showShopInfo(@Path("token") String token);
}
