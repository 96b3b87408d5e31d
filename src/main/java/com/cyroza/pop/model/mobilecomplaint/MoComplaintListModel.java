package com.cyroza.pop.model.mobilecomplaint;

import com.cyroza.pop.api.MoComplaintsApi;
import com.cyroza.pop.bean.mobilecomplaint.MoComplaintListBean;
import com.cyroza.pop.bean.mobilecomplaint.SearchMoComplaintBean;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class MoComplaintListModel implements MoComplaintListContract.IMoComplaintListModel {

    public static MoComplaintListModel newInstance() {
        return new MoComplaintListModel();
    }

    @Override
    public Observable<MoComplaintListBean> getMemberComplaintList(String userId, String handling, int pageNo) {
        return RetrofitCreateHelper.createApi(MoComplaintsApi.class, MoComplaintsApi.baseUrl).queryMemberComplaintList(userId, handling, pageNo)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String id) {
        return null;
    }

    @Override
    public Observable<SearchMoComplaintBean> searchMemberComplaint(String userId, String keyword, int pageNo) {
        return RetrofitCreateHelper.createApi(MoComplaintsApi.class, MoComplaintsApi.baseUrl).searchMemberComplaint(userId, pageNo, keyword)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
