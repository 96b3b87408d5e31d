/*
 * Loads the detail of one appraise and pins or unpins it, each through a fresh AppraiseApi client
 * at AppraiseApi.baseUrl composed with RxHelper.rxSchedulerHelper(). The pin call is the same
 * setTopAppraise request that QueryAppraiseByProModel makes.
 */
package com.cyroza.pop.model.appraise;

import com.cyroza.pop.api.AppraiseApi;
import com.cyroza.pop.bean.appraise.QueryAppraiseDetailBean;
import com.cyroza.pop.bean.appraise.TopAppraiseBean;
import com.cyroza.pop.contract.appraise.QueryAppraiseDetailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class QueryAppraiseDetailModel extends BaseModel implements QueryAppraiseDetailContract.IQueryAppraiseDetailModel {


    public static QueryAppraiseDetailModel newInstance() {
        return new QueryAppraiseDetailModel();
    }

    @Override
    public Observable<QueryAppraiseDetailBean> getAppraiseInfo(String appraiseType, String contentId) {
        // appraiseType and contentId are forwarded in that order to getAppraiseInfo with no checks
        // on either value.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .getAppraiseInfo(appraiseType, contentId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * 置顶评论接口
     *
     * @param appraiseType 评价类型
     * @param contentId    商品评价id
     * @param shopId       shopId
     * @param top      0--申请置顶、1--取消置顶
     * @return Observable<TopAppraiseBean>
     */
    @Override
    public Observable<TopAppraiseBean> topAppraise(String appraiseType, String contentId, String shopId, int top) {
        // For example, top 1 with a given contentId asks the server to cancel that appraise's pin;
        // the result arrives as a TopAppraiseBean.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .setTopAppraise(appraiseType, contentId, shopId, top)
                .compose(RxHelper.rxSchedulerHelper());
    }


}
