/*
 * Supplies five tab labels and two first-page requests to GoodsQuestionApi. Each request is made
 * through RetrofitCreateHelper with RxHelper.handleResult() composed on.
 */
package com.cyroza.pop.model.goodsquestion;

import com.cyroza.pop.api.GoodsQuestionApi;
import com.cyroza.pop.bean.goodsquestion.GoodsQuesListBean;
import com.cyroza.pop.bean.goodsquestion.SearchGoodsQuesBean;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class GoodsQuestionModel implements GoodsQuestionContract.IGoodsQuesModel {

    public static GoodsQuestionModel newInstance() {
        return new GoodsQuestionModel();
    }

    @Override
    public String[] getTabs() {
        // A new five-element array is built on every call, so callers may change it freely. The
        // labels are returned in this fixed order.
        return new String[]{"全部", "编辑中", "等待审核", "审核不通过", "已完结"};
    }

    @Override
    public Observable<GoodsQuesListBean> getCount(String enterprisePin) {
        // Reuses the list endpoint with statusType fixed to "1" and page 1, so only enterprisePin
        // varies and the result is that endpoint's first page.
        return RetrofitCreateHelper.create(GoodsQuestionApi.class, GoodsQuestionApi.baseUrl)
                .getGoodsQuestionList(enterprisePin, "1", 1)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<SearchGoodsQuesBean> searchgoodsQuestionList(String enterpriseId, String productId) {
        // Searches with the page fixed at 1. GoodsQuestionListModel.searchgoodsQuestionList
        // reaches the same endpoint but lets the caller choose the page.
        return RetrofitCreateHelper.create(GoodsQuestionApi.class, GoodsQuestionApi.baseUrl)
                .searchGoodsQuestions(enterpriseId, 1, productId)
                .compose(RxHelper.handleResult());
    }
}
