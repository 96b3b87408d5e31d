/*
 * Fetches home-screen data for a user as observables: workbench data, QR-code login, prompt mail,
 * reminders and unread notices, plus a data-setting update. Each method builds its API through
 * RetrofitCreateHelper, forwards its arguments to one request and composes RxHelper.transformer(),
 * keeping no state between calls. Its first four methods match WorkModel's call for call.
 */
package com.cyroza.pop.model.work;

import com.cyroza.pop.api.DataSettingApi;
import com.cyroza.pop.api.WorkApi;
import com.cyroza.pop.bean.message.MailDetailInfo;
import com.cyroza.pop.bean.message.NoticeInfo;
import com.cyroza.pop.bean.work.LoginQrInfo;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.contract.work.NewWorkContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;
import com.cyroza.pop.ui.fragment.work.RemindBean;

import io.reactivex.Observable;

/**
 * 新首页Model层
 */

public class NewWorkModel extends BaseModel implements NewWorkContract.IWorkModel {

    public static NewWorkModel newInstance(){return new NewWorkModel();}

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

    @Override
    public Observable<NoticeInfo> getNotice(String userId) {
        return RetrofitCreateHelper.createApi(WorkApi.class,WorkApi.baseUrl).queryNoReadNoticeInfo(userId).compose(RxHelper.transformer());
    }

    @Override
    public Observable<DataSettingUpdataInfo> updataSetting1(String Type, String codeitem, String id, String seq) {
        return RetrofitCreateHelper.createApi(DataSettingApi.class,WorkApi.baseUrl).updateDataSetting(codeitem, Type, id, seq).compose(RxHelper.transformer());
    }
}
