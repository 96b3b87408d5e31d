/*
 * Supplies the appraise search screen with two tab titles and two search requests. Each request
 * method builds an AppraiseApi client through RetrofitCreateHelper against AppraiseApi.baseUrl,
 * calls one endpoint and composes RxHelper.rxSchedulerHelper() before returning the Observable.
 * Nothing is stored between calls, so every call creates its own client and request.
 */
package com.cyroza.pop.model.appraise;

import com.cyroza.pop.api.AppraiseApi;
import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.bean.appraise.SearchQueryBean;
import com.cyroza.pop.contract.appraise.AppraiseContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

/**
 * 搜索页model
 */

public class AppraiseModel extends BaseModel implements AppraiseContract.IAppraiseModel {


    public static AppraiseModel newInstance() {
        return new AppraiseModel();
    }

    @Override
    public String[] getTabs() {
        // A new array is built on each call, so a caller can change it without affecting later
        // calls; array order is tab order.
        return new String[]{"回复评论","置顶评论"};
    }

    /**
     * 搜索商品评论接口
     *
     * @param shopId 店铺id
     * @param searchKey 商品名称
     * @param contentId 内容id
     * @return Observable<GoodsAppraiseListBean>商品评论列表
     */
    @Override
    public Observable<GoodsAppraiseListBean> searchGoodsAppraiseById(String shopId,String searchKey  ,
                                                                     String contentId ) {
        // Page is fixed at 1 and the filter at "0", which GoodsAppraiseListModel documents as all,
        // so this searches only the first page of all appraises.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .queryGoodsAppraiseList(shopId, 1, searchKey , contentId, "0")
                .compose(RxHelper.rxSchedulerHelper());
    }


    @Override
    public Observable<SearchQueryBean> searchQueryAppraiseById(String shopId, String goodsId ) {
        // shopId and goodsId are forwarded unchanged, in that order, as the two arguments of
        // searchAppraise.
        return RetrofitCreateHelper.createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .searchAppraise(shopId, goodsId)
                .compose(RxHelper.rxSchedulerHelper());
    }



}
