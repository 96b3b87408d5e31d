/*
 * Wraps two DeviceApi requests, logout and latest-version lookup, as observables. Each method
 * obtains the API from RetrofitCreateHelper with DeviceApi.baseUrl and composes
 * RxHelper.transformer() before returning, so callers only have to subscribe.
 */
package com.cyroza.pop.model.setting;

import com.cyroza.pop.api.DeviceApi;
import com.cyroza.pop.bean.setting.VersionInfo;
import com.cyroza.pop.contract.setting.SettingContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class SettingModel extends BaseModel implements SettingContract.ISettingModel{
    public static SettingModel newInstance() {
        return new SettingModel();
    }

    @Override
    public Observable<BaseInfo> logOut(String userId) {
        return RetrofitCreateHelper.createApi(DeviceApi.class,DeviceApi.baseUrl).logout(userId).compose(RxHelper.transformer());
    }

    @Override
    public Observable<VersionInfo> lastVersion(int versionCode) {
        return RetrofitCreateHelper.createApi(DeviceApi.class,DeviceApi.baseUrl).getLastVersion(versionCode).compose(RxHelper.transformer());
    }
}
