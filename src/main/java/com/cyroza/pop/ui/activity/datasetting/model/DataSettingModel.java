/*
 * Fetches and updates a group's data-setting entries over HTTP. Each call builds a Retrofit
 * service for DataSettingApi against WorkApi.baseUrl and returns an Observable for the presenter
 * to subscribe to. RxHelper.rxSchedulerHelper is composed onto each stream.
 */
package com.cyroza.pop.ui.activity.datasetting.model;

import com.cyroza.pop.api.DataSettingApi;
import com.cyroza.pop.api.WorkApi;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.ui.activity.datasetting.contract.DataSettingContract;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;

import io.reactivex.Observable;

public class DataSettingModel extends BaseModel implements DataSettingContract.IDataSettingModel{


    public static DataSettingModel newInstance(){
        return new DataSettingModel();
    }

    /**
     * 数据配置列表
     */
    @Override
    public Observable<DataSettingInfo> getSettingList(String token,String groupId){
        // Note the argument order: the API call takes groupId before token, the reverse of this
        // method's parameters.
        return RetrofitCreateHelper.createService(DataSettingApi.class, WorkApi.baseUrl)
                .getGroupData(groupId,token)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<DataSettingUpdataInfo> updataSetting1(String token,String groupID,String ID, String display) {
        // Same swap here: groupID goes first, then token, ID and display as received.
        return RetrofitCreateHelper.createService(DataSettingApi.class, WorkApi.baseUrl)
                .updateDataSetting(groupID,token,ID,display)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
