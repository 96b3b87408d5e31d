/*
 * Retrofit calls that list devices for a token, fetch the newest app version for an OS code, and
 * log a token out.
 */
package com.cyroza.pop.api;

import com.cyroza.pop.bean.setting.DeviceListInfo;
import com.cyroza.pop.bean.setting.VersionInfo;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.config.PopConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DeviceApi {

    String baseUrl = PopConfig.isPopEnabled() ?
            "http://api.uat.shop.example" : "https://api.shop.example";

    @GET("/app/device/queryDeviceList/{token}")
    Observable<DeviceListInfo> queryDeviceList(@Path("token") String token);

    /**
     * The int parameter named system fills the {os} segment, written in decimal.
     */
    @GET("/app/version/lastVersion/{os}")
    Observable<VersionInfo> getLastVersion(@Path("os") int system);

    @GET("/app/login/logout/{token}")
    Observable<BaseInfo> logout(@Path("token") String token);
}
