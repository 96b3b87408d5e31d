/*
 * Pages through goods questions by status and searches them by product. Both requests go through a
 * GoodsQuestionApi from RetrofitCreateHelper, with RxHelper.handleResult() composed on, and the
 * class holds no state.
 */
package com.cyroza.pop.model.goodsquestion;

import com.cyroza.pop.api.GoodsQuestionApi;
import com.cyroza.pop.bean.goodsquestion.GoodsQuesListBean;
import com.cyroza.pop.bean.goodsquestion.SearchGoodsQuesBean;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class GoodsQuestionListModel implements GoodsQuestionListContract.IGoodsQuestionListModel {
    public static GoodsQuestionListModel newInstance() {
        return new GoodsQuestionListModel();
    }

    @Override
    public Observable<GoodsQuesListBean> getgoodsQuestionList(String enterprisePin, String statusType, int pageNum) {
        // statusType is a String filter forwarded as given. GoodsQuestionModel.getCount calls this
        // same endpoint with statusType "1" and page 1.
        return RetrofitCreateHelper.create(GoodsQuestionApi.class, GoodsQuestionApi.baseUrl)
                .getGoodsQuestionList(enterprisePin, statusType, pageNum)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<SearchGoodsQuesBean> searchgoodsQuestionList(String enterpriseId, int pageNum, String productId) {
        // pageNum sits between enterpriseId and productId, matching the order searchGoodsQuestions
        // takes; all three are passed straight through.
        return RetrofitCreateHelper.create(GoodsQuestionApi.class, GoodsQuestionApi.baseUrl)
                .searchGoodsQuestions(enterpriseId, pageNum, productId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String productUuid) {
        return null;
    }

}
