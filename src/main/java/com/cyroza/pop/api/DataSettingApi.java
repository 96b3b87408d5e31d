/*
 * Retrofit calls that load a data group's items and switch one item's display setting, both as
 * GETs with every value in the URL path.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DataSettingApi {
    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";
    /**
     * Same path as AboutApi.getGroupData, but the response is parsed as DataSettingInfo.
     */
    @GET("/app/bench/groupdata/{groupId}/{token}")
    Observable<DataSettingInfo> getGroupData(@Path("token") String token, @Path("groupId")String groupId);

    /**
     * display travels as a path segment, so an update is a GET such as
     * /app/bench/update/{token}/3/12/1.
     */
    @GET("/app/bench/update/{token}/{groupid}/{itemid}/{display}")
    Observable<DataSettingUpdataInfo> updateDataSetting(@Path("token") String token, @Path("groupid")String groupid,
                                                           @Path("itemid")String itemid, @Path("display")String display);

}
