/*
 * Retrofit declaration of a GET that loads one group's data as AboutInfo.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.ui.activity.about.info.AboutInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AboutApi {
    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";
    /**
     * Arguments go token first, but the URL puts groupId before token.
     */
    @GET("/app/bench/groupdata/{groupId}/{token}")
    Observable<AboutInfo> getGroupData(@Path("token") String token, @Path("groupId")String groupId);

}
