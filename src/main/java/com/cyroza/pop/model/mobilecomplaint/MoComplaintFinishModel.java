package com.cyroza.pop.model.mobilecomplaint;

import android.text.TextUtils;

import com.cyroza.pop.api.MoComplaintsApi;
import com.cyroza.pop.bean.mobilecomplaint.MoFinishBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintFinishContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MoComplaintFinishModel extends BaseModel implements MoComplaintFinishContract.IMoFinishModel {

    public static MoComplaintFinishModel newInstance() {
        return new MoComplaintFinishModel();
    }

    @Override
    public Observable<MoFinishBean> finishMemberComplaint(String userId, String handling, String complaintsId,
                                                          String result, String remark) {
        if (!TextUtils.isEmpty(remark)) {
            return RetrofitCreateHelper.createApi(MoComplaintsApi.class, MoComplaintsApi.baseUrl)
                    .finishComplaintWithReason(userId, handling, complaintsId, result, remark)
                    .compose(RxHelper.rxSchedulerHelper());
        } else {
            return RetrofitCreateHelper.createApi(MoComplaintsApi.class, MoComplaintsApi.baseUrl)
                    .finishComplaint(userId, handling, complaintsId, result)
                    .compose(RxHelper.rxSchedulerHelper());
        }

    }
}
