/*
 * Fetches workbench-settings info from the network for the presenter. getWorkSettingInfo builds a
 * Retrofit client for WorkSettingApi at its base URL and requests the work groups with the token.
 * It then applies the shared RxHelper transformer and returns the Observable, so nothing runs
 * until the caller subscribes.
 */
package com.cyroza.pop.ui.activity.worksetting.model;

import com.cyroza.pop.api.WorkSettingApi;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.ui.activity.worksetting.bean.WorkSettingInfo;
import com.cyroza.pop.ui.activity.worksetting.contract.WorkSettingContract;

import io.reactivex.Observable;

public class WorkSettingModel extends BaseModel implements WorkSettingContract.IWorkSettingModel {

    /**
     * Each call returns a new model; no state is shared between instances.
     */
    public static WorkSettingModel newInstance(){
        return new WorkSettingModel();
    }
    /**
     * 获取工作台信息
     *
     * @param token
     * @return
     */
    @Override
    public Observable<WorkSettingInfo> getWorkSettingInfo(String token) {
        return RetrofitCreateHelper
                .create(WorkSettingApi.class, WorkSettingApi.baseUrl)
                .getWorkGroups(token)
                .compose(RxHelper.transformer());
    }
}
