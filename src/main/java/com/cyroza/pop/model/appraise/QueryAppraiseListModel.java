/*
 * Fetches pages of pinned-appraise candidates filtered by pin status through
 * AppraiseApi.queryAppraiseList, composed with RxHelper.rxSchedulerHelper().
 */
package com.cyroza.pop.model.appraise;

import com.cyroza.pop.api.AppraiseApi;
import com.cyroza.pop.bean.appraise.QueryAppraiseListBean;
import com.cyroza.pop.contract.appraise.QueryAppraiseListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

/**
 * 置顶评论Model
 */

public class QueryAppraiseListModel implements QueryAppraiseListContract.IQueryAppraiseListModel {


    public static QueryAppraiseListModel newInstance() {
        return new QueryAppraiseListModel();
    }


    /**
     * 获取置顶评论列表
     *
     * @param appraiseType   评论类型
     * @param applyStatus   置顶状态 ALL(全部)、NO(未置顶)、YES(已置顶)
     * @param page 当前页码(>0)
     * @return Observable<QueryAppraiseListBean>
     */
    @Override
    public Observable<QueryAppraiseListBean> queryAppraiseList(String appraiseType, int page, String applyStatus) {
        // The argument order changes here: the method takes (appraiseType, page, applyStatus) but
        // the endpoint takes (appraiseType, applyStatus, page), so changing either signature must
        // keep this mapping.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .queryAppraiseList(appraiseType, applyStatus, page)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String idMd5) {
        return null;
    }
}
