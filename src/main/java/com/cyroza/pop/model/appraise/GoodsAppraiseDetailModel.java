/*
 * Loads one goods appraise and posts a shop reply to it, each through a fresh AppraiseApi client
 * at AppraiseApi.baseUrl. Both methods compose RxHelper.rxSchedulerHelper(), so callers get
 * Observables already set up with the helper's schedulers and share no state between calls.
 */
package com.cyroza.pop.model.appraise;

import com.cyroza.pop.api.AppraiseApi;
import com.cyroza.pop.bean.appraise.AppraiseInfo;
import com.cyroza.pop.bean.appraise.GoodsAppraiseDetailBean;
import com.cyroza.pop.contract.appraise.GoodsAppraiseDetailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

/**
 * 商品评价详情Model
 */

public class GoodsAppraiseDetailModel extends BaseModel implements GoodsAppraiseDetailContract.IGoodsAppraiseDetailModel {


    public static GoodsAppraiseDetailModel newInstance() {
        return new GoodsAppraiseDetailModel();
    }

    /**
     * 商品评价详情接口
     *
     * @param goodsId   商品id
     * @param contentId 商品评价id
     */
    @Override
    public Observable<GoodsAppraiseDetailBean> queryGoodsAppraiseInfo(String goodsId, String contentId) {

        // Both ids go straight to getGoodsAppraiseDetail in the same order; no null or empty check
        // is made here, so callers must supply valid ids.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .getGoodsAppraiseDetail(goodsId, contentId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    /**
     * 回复商品评价接口
     *
     * @param shopId    店铺id
     * @param contentId 商品评价id
     * @param content   回复内容
     */
    @Override
    public Observable<AppraiseInfo> replyGoodsAppraise(String shopId, String contentId, String content) {

        // The reply text is sent exactly as given, so any trimming or length rule has to be
        // applied before this call; the result is the API's AppraiseInfo.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .replyGoodsAppraise(shopId, contentId, content)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
