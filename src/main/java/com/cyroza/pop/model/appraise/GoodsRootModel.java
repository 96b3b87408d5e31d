/*
 * Gives the appraise management home screen its four tab titles and a request for the per-tab
 * counts, made through AppraiseApi's list endpoint and composed with RxHelper.rxSchedulerHelper().
 */
package com.cyroza.pop.model.appraise;

import com.cyroza.pop.api.AppraiseApi;
import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.contract.appraise.GoodsRootContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

/**
 * 评论管理首页model
 */

public class GoodsRootModel implements GoodsRootContract.IGoodsRootModel {


    public static GoodsRootModel newInstance() {
        return new GoodsRootModel();
    }

    @Override
    public String[] getTabs() {
        // Index i of this array lines up with contentF code i documented in
        // GoodsAppraiseListModel: 0 all, 1 unreplied, 2 replied, 3 hidden.
        return new String[]{"全部","未回复", "已回复", "已屏蔽"};
    }


    /**
     * 获取商品回复各个tab条数
     *
     * @param shopId shopId
     * @return Observable<GoodsAppraiseListBean>
     */
    @Override
    public Observable<GoodsAppraiseListBean> getGoodsTabNum(String shopId) {
        // No separate count endpoint is used: this is the ordinary list call for page 1 with empty
        // search key and content id and filter "0", and the counts are read from that
        // GoodsAppraiseListBean.
        return RetrofitCreateHelper
                .createApi(AppraiseApi.class, AppraiseApi.baseUrl)
                .queryGoodsAppraiseList(shopId, 1, "", "", "0")
                .compose(RxHelper.rxSchedulerHelper());
    }
}
