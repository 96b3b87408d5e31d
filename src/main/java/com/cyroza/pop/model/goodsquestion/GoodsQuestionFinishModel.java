/*
 * Sends a status change for a goods question to GoodsQuestionApi.updateGoodsQuestionStatus through
 * RetrofitCreateHelper. RxHelper.handleResult() is composed onto the call, and the result comes
 * back as a BaseInfo Observable.
 */
package com.cyroza.pop.model.goodsquestion;

import com.cyroza.pop.api.GoodsQuestionApi;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionFinishContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class GoodsQuestionFinishModel extends BaseModel implements GoodsQuestionFinishContract.IGoodsQuestionModel {
    public static GoodsQuestionFinishModel newInstance() {
        return new GoodsQuestionFinishModel();
    }

    @Override
    public Observable<BaseInfo> updateGoodsQuestionStatus(String enterpriseName, String productUuid, String statusType, String statusReason) {
        // statusType and statusReason are plain strings passed in the caller's order. This class
        // checks neither of them, so an empty reason reaches the service as it is.
        return RetrofitCreateHelper.create(GoodsQuestionApi.class, GoodsQuestionApi.baseUrl)
                .updateGoodsQuestionStatus(enterpriseName, productUuid, statusType, statusReason)
                .compose(RxHelper.handleResult());
    }
}
