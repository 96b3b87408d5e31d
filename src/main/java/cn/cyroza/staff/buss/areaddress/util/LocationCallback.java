/*
 * Handles the four-level location lookup: a success is passed to
 * DivisionPreference.saveLevelFourLocation, and a failure tells the preference's GPS listener with
 * null.
 */
package cn.cyroza.staff.buss.areaddress.util;

import cn.cyroza.staff.buss.areaddress.bean.response.LevelFourLocation;
import cn.cyroza.staff.buss.base.callback.BaseResponseCallBack;

class LocationCallback extends BaseResponseCallBack<LevelFourLocation> {

    final DivisionPreference divisionPreference;

    LocationCallback(DivisionPreference divisionPreference) {
        super();
        this.divisionPreference = divisionPreference;
    }

    @Override
    protected void onSuccess(LevelFourLocation response) {
        //请求成功
        response = response == null ? null : response;
        //将四级地址保存到preference
        divisionPreference.saveLevelFourLocation(response);
    }

    @Override
    protected void onFailure(Throwable t) {
        super.onFailure(t);
        //没有获取到地址，通知监听者
        if (divisionPreference.gpsLocationListener != null) {
            divisionPreference.gpsLocationListener.onSetInventoryDivisionGps(null);
        }
    }
}
