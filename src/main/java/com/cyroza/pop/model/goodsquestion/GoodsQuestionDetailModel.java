/*
 * Loads the detail of one goods question by calling GoodsQuestionApi.getGoodsQuestionDetail on a
 * service from RetrofitCreateHelper at GoodsQuestionApi.baseUrl, with RxHelper.handleResult()
 * composed onto the Observable.
 */
package com.cyroza.pop.model.goodsquestion;

import com.cyroza.pop.api.GoodsQuestionApi;
import com.cyroza.pop.bean.goodsquestion.GoodsQuesDetailBean;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionDetailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class GoodsQuestionDetailModel extends BaseModel implements GoodsQuestionDetailContract.IGoodsQuestionDetailModel {

    public static GoodsQuestionDetailModel newInstance() {
        return new GoodsQuestionDetailModel();
    }

    @Override
    public Observable<GoodsQuesDetailBean> getgoodsQuestionInfo(String enterpriseName, String productUuid) {
        // enterpriseName and productUuid pass through unchanged. Nothing is cached, so each call
        // returns a new Observable.
        return RetrofitCreateHelper.create(GoodsQuestionApi.class, GoodsQuestionApi.baseUrl)
                .getGoodsQuestionDetail(enterpriseName, productUuid)
                .compose(RxHelper.handleResult());
    }
}
