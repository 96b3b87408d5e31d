/*
 * Supplies the device list for a user by calling DeviceApi.queryDeviceList and returning that
 * observable with RxHelper.transformer() composed onto it.
 */
package com.cyroza.pop.model.setting;

import com.cyroza.pop.api.DeviceApi;
import com.cyroza.pop.bean.setting.DeviceListInfo;
import com.cyroza.pop.contract.setting.DeviceContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

/**
 * 设备列表Model
 */
public class DeviceModel extends BaseModel implements DeviceContract.IDeviceModel {
    public static DeviceModel newInstance() {
        return new DeviceModel();
    }

    /**
     * Gets the API object from RetrofitCreateHelper on each call and forwards userId unchanged.
     */
    @Override
    public Observable<DeviceListInfo> DeviceList(String userId) { return RetrofitCreateHelper.createApi(DeviceApi.class, DeviceApi.baseUrl).queryDeviceList(userId).compose(RxHelper.transformer());
    }
}
