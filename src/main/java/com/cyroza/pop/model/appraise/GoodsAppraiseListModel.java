/*
 * Fetches pages of goods appraises either by status filter or by search, both through the single
 * queryGoodsAppraiseList endpoint of AppraiseApi. The two methods differ only in which endpoint
 * arguments are fixed: listing leaves search key and content id empty, searching fixes the filter
 * at "0". Each call builds a new client and composes RxHelper.rxSchedulerHelper().
 */
package com.cyroza.pop.model.appraise;

import com.cyroza.pop.api.AppraiseApi;
import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.contract.appraise.GoodsAppraiseListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

/**
 * 商品评价页model
 */

public class GoodsAppraiseListModel implements GoodsAppraiseListContract.IGoodsAppraiseListModel {


    public static GoodsAppraiseListModel newInstance() {
        return new GoodsAppraiseListModel();
    }

    /**
     * 获取商品评论列表
     *
     * @param shopId   shopId
     * @param pageNum  当前页码(>0)
     * @param contentF 查询条件 1未回复、IsReplied 2已回复、HideContents 3已屏蔽、 0（全部）
     * @return Observable<GoodsAppraiseListBean>
     */
    @Override
    public Observable<GoodsAppraiseListBean> getGoodsAppraiseList(String shopId, int pageNum,
                                                                  String contentF) {
        // Search key and content id are sent as empty strings so only contentF filters; for
        // example pageNum 2 with contentF "1" asks for the second page of unreplied appraises,
        // using the codes in the javadoc.
        return RetrofitCreateHelper
                .createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .queryGoodsAppraiseList(shopId, pageNum, "", "", contentF)
                .compose(RxHelper.rxSchedulerHelper());
    }


    /**
     * 搜索商品评论接口
     *
     * @param shopId    店铺id
     * @param pageNum   页码
     * @param searchKey 商品名称
     * @param contentId 内容id
     * @return Observable<GoodsAppraiseListBean>商品评论列表
     */
    @Override
    public Observable<GoodsAppraiseListBean> searchGoodsAppraiseById(String shopId, int pageNum, String searchKey,
                                                                     String contentId) {
        // The filter is fixed at "0" (all) while pageNum is passed as given, so a caller pages
        // through search results by raising pageNum from 1.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .queryGoodsAppraiseList(shopId, pageNum, searchKey, contentId, "0")
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String idMd5) {
        return null;
    }
}
