/*
 * Offers home-page requests for a user as observables: workbench data, QR-code login, prompt mail
 * and reminders. Each is built from WorkApi at WorkApi.baseUrl with RxHelper.transformer()
 * composed on. It keeps no state, and NewWorkModel repeats these four calls and adds more.
 */
package com.cyroza.pop.model.work;

import com.cyroza.pop.api.WorkApi;
import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.contract.work.WorkContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.ui.fragment.work.RemindBean;

import io.reactivex.Observable;

/**
 * 首页Model
 */

public class WorkModel extends BaseModel implements WorkContract.IWorkModel {

    public static WorkModel newInstance(){return new WorkModel();}

    @Override
    public Observable<WorkInfo> getWorkBench(String userId) {
        return RetrofitCreateHelper.createApi(WorkApi.class,WorkApi.baseUrl).displayWorkData(userId).compose(RxHelper.transformer());
    }

    @Override
    public Observable<LoginQrInfo> loginByQRCode(String deviceId, String userId) {
        return RetrofitCreateHelper.createApi(WorkApi.class,WorkApi.baseUrl).loginByQrCode(deviceId,userId).compose(RxHelper.transformer());
    }

    @Override
    public Observable<MailDetailInfo> getPrompt(String userId){
        return RetrofitCreateHelper.createApi(WorkApi.class,WorkApi.baseUrl).getPrompt(userId).compose(RxHelper.transformer());
    }

    @Override
    public Observable<RemindBean> getReminds(String userId) {
        return RetrofitCreateHelper.createApi(WorkApi.class,WorkApi.baseUrl).showRemind(userId).compose(RxHelper.transformer());
    }

}
