/*
 * Backs the pinned-appraise page: it loads one product's appraises and applies or cancels an
 * appraise's pin. Both requests go through a new AppraiseApi client at AppraiseApi.baseUrl and are
 * composed with RxHelper.rxSchedulerHelper(), so the caller subscribes to Observables already on
 * the helper's schedulers.
 */
package com.cyroza.pop.model.appraise;

import com.cyroza.pop.api.AppraiseApi;
import com.cyroza.pop.bean.appraise.QueryAppraiseByProBean;
import com.cyroza.pop.bean.appraise.TopAppraiseBean;
import com.cyroza.pop.contract.appraise.QueryAppraiseByProContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

/**
 * 置顶评论页model
 */

public class QueryAppraiseByProModel implements QueryAppraiseByProContract.IQueryAppraiseByProModel {


    public static QueryAppraiseByProModel newInstance() {
        return new QueryAppraiseByProModel();
    }

    /**
     * @param pageNum      页码
     * @param contentId    商品评价id
     * @param top          0--申请置顶、1--取消置顶
     * @param applyStatus  置顶状态 0-阳性、1--阴性
     * @param productId    商品ID
     * @param appraiseType 评价类型
     * @return Observable<QueryAppraiseByProBean>
     */
    @Override
    public Observable<QueryAppraiseByProBean> queryAppraiseByProduct(String pageNum, String contentId,
                                                                     int top, boolean applyStatus,
                                                                     String productId,
                                                                     String appraiseType) {

        // All six arguments are forwarded in declared order; pageNum is a String here, unlike the
        // int page of the other list models, so callers convert it themselves. Per the javadoc,
        // top 0 requests pinning and 1 cancels it.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .queryAppraiseByProduct(pageNum, contentId, top, applyStatus, productId, appraiseType)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<TopAppraiseBean> topAppraise(String appraiseState, String contentId, String shopId,
                                                   int flag) {
        // flag becomes the last int argument of setTopAppraise, which QueryAppraiseDetailModel
        // documents as 0 to request pinning and 1 to cancel; the other three strings are forwarded
        // in order.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .setTopAppraise(appraiseState, contentId, shopId, flag)
                .compose(RxHelper.rxSchedulerHelper());
    }


    @Override
    public Observable<Boolean> recordItemIsRead(String idMd5) {
        return null;
    }
}
