package com.cyroza.pop.model.mobilecomplaint;

import com.cyroza.pop.api.MoComplaintsApi;
import com.cyroza.pop.bean.mobilecomplaint.MoComplaintListBean;
import com.cyroza.pop.bean.mobilecomplaint.SearchMoComplaintBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MoComplaintModel extends BaseModel implements MoComplaintContract.IMoComplaintModel {

    public static MoComplaintModel newInstance() {
        return new MoComplaintModel();
    }

    @Override
    public String[] getTabs() {
        return new String[]{"全部", "待处理", "处理中", "已结单"};
    }

    @Override
    public Observable<MoComplaintListBean> getReGoodsTabNum(String userId) {
        return RetrofitCreateHelper.createApi(MoComplaintsApi.class, MoComplaintsApi.baseUrl).queryMemberComplaintList(userId, "ALL", 1)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<SearchMoComplaintBean> searchMemberComplaint(String userId, String keyword) {
        return RetrofitCreateHelper.createApi(MoComplaintsApi.class, MoComplaintsApi.baseUrl).searchMemberComplaint(userId, 1, keyword)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
