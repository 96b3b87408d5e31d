package com.cyroza.pop.model.mobilecomplaint;

import com.cyroza.pop.api.MoComplaintsApi;
import com.cyroza.pop.bean.mobilecomplaint.MoFinishBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintEditContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MoComplaintEditModel extends BaseModel implements MoComplaintEditContract.IMoEditModel {

    public static MoComplaintEditModel newInstance() {
        return new MoComplaintEditModel();
    }

    @Override
    public Observable<MoFinishBean> editedMemberComplaintRemark(String userId, String complaintsId, String value) {
        return RetrofitCreateHelper.createApi(MoComplaintsApi.class, MoComplaintsApi.baseUrl).editComplaintRemark(userId, complaintsId, value)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
