/*
 * Updates a Q&A answer's status and reply text in one call: the model returns a BaseInfo
 * Observable, the presenter takes the same four parameters, and the view gets successFinish or
 * failFinish with a message.
 */
package com.cyroza.pop.contract.goodsquestion;

import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

public interface GoodsQuestionFinishContract {

    interface IGoodsQuestionModel extends IBaseModel {
        Observable<BaseInfo> updateGoodsQuestionStatus(String shopId, String answerId, String status, String answerContent);
    }

    interface IGoodsQuestionView extends IBaseModel {
        void showNetworkError();
        void showToast(String msg);
        void successFinish();
        void failFinish(String msg);
    }

    abstract class GoodsQuestionEditPresenter extends BasePresenter<IGoodsQuestionModel, IGoodsQuestionView> {
        abstract public void updateGoodsQuestionStatus(String shopId, String answerId, String status, String answerContent);
    }
}
