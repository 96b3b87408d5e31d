/*
 * Retrofit endpoint that loads the home workbench component groups for the token in the path, on a
 * base URL fixed once by the PopConfig flag.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.ui.activity.worksetting.bean.WorkSettingInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 首页工作台设置
 */
public interface WorkSettingApi {
    String baseUrl = PopConfig.isPopEnabled() ? "http://backend.staging.example" : "https://mobile.store.example";
    //获取首页组件列表
    @GET("/app/bench/groups/{token}")
    Observable<WorkSettingInfo> getWorkGroups(@Path("token") String token);
}
