/*
 * Q&A detail screen: the model fetches one entry by answer id and question id as an Observable,
 * and the presenter takes the same two ids in the same order. The view shows the DataBean, a
 * network error or a failure, and has a separate updateToken callback.
 */
package com.cyroza.pop.contract.goodsquestion;

import com.cyroza.pop.bean.goodsquestion.GoodsQuesDetailBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.IBaseView;

import io.reactivex.Observable;

/**
 * 商品问答详情的契约类
 */
public interface GoodsQuestionDetailContract {

    interface IGoodsQuestionDetailModel extends IBaseModel{
        Observable<GoodsQuesDetailBean> getgoodsQuestionInfo(String answerId, String qId);
    }

    interface IGoodsQuestionDetailView  extends IBaseView{
        void successReGoodsInfo(GoodsQuesDetailBean.DataBean goodsInfoBean);
        void showNetworkError();
        void updateToken();
        void failOrderInfo();
    }

    abstract class GoodsQuestionDetailPresenter extends BasePresenter<IGoodsQuestionDetailModel,IGoodsQuestionDetailView> {

        abstract public void getgoodsQuestionInfo(String answerId, String qId);
    }
}
