package com.cyroza.pop.model.mobilecomplaint;

import com.cyroza.pop.api.MoComplaintsApi;
import com.cyroza.pop.bean.mobilecomplaint.MoComplaintDetailBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintDetailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MoComplaintDetailModel extends BaseModel implements MoComplaintDetailContract.IMocomplaintDetailModel {

    public static MoComplaintDetailModel newInstance() {
        return new MoComplaintDetailModel();
    }

    @Override
    public Observable<MoComplaintDetailBean> getMemberComplaintInfo(String userId, String complaintsId) {
        return RetrofitCreateHelper.createApi(MoComplaintsApi.class, MoComplaintsApi.baseUrl).getMemberComplaintInfo(userId, complaintsId)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
