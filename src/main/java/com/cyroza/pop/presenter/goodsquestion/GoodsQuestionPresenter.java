/*
 * Connects the goods-question screen to its model. Tab titles go straight from the model to the
 * view. The count and search requests run as RxJava streams, and each subscription is handed to
 * mRxManager. Every callback checks mIView again because the view can be gone by the time a reply
 * arrives. A reply counts as success only when its result code is 200.
 */
package com.cyroza.pop.presenter.goodsquestion;

import android.text.TextUtils;

import com.cyroza.pop.bean.goodsquestion.GoodsQuesListBean;
import com.cyroza.pop.bean.goodsquestion.SearchGoodsQuesBean;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionContract;
import com.cyroza.pop.model.goodsquestion.GoodsQuestionModel;

import io.reactivex.functions.Consumer;

public class GoodsQuestionPresenter extends GoodsQuestionContract.GoodsQuestionPresenter {


    @Override
    public GoodsQuestionContract.IGoodsQuesModel getModel() {
        // Calls createModel, so each call builds a fresh GoodsQuestionModel instead of returning a
        // cached one.
        return createModel();
    }

    @Override
    public void onStart() {

    }

    public static GoodsQuestionPresenter create() {
        return new GoodsQuestionPresenter();
    }

    @Override
    public void getTabList() {
        // If either the view or the model is unset, nothing happens and the view gets no callback.
        if (mIView == null || mIModel == null) return;
        mIView.showTabList(mIModel.getTabs());
    }

    @Override
    public void getCount(String storeNo) {
        // An empty or null store number sends no request, and the view hears nothing back.
        if (TextUtils.isEmpty(storeNo)) return;
        mRxManager.add(mIModel.getCount(storeNo)
                .subscribe(new Consumer<GoodsQuesListBean>() {
                    @Override
                    public void accept(GoodsQuesListBean bean) throws Exception {
                        if (mIView == null) return;
                        if (bean.getResult().getCode() == 200) {
                            mIView.updateNum(bean.getData());
                        } else {
                            // A non-200 reply and a stream error below both end in failUpdate, so
                            // the view cannot tell them apart.
                            mIView.failUpdate();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView == null) return;
                        mIView.failUpdate();
                    }
                }));
    }

    @Override
    public void searchgoodsQuestionList(String storeNo, String questionContent) {
        if (TextUtils.isEmpty(storeNo)) return;
        mRxManager.add(mIModel.searchgoodsQuestionList(storeNo, questionContent)
                .subscribe(new Consumer<SearchGoodsQuesBean>() {
                    @Override
                    public void accept(SearchGoodsQuesBean bean) throws Exception {
                        if (mIView == null) return;
                        if (bean.getResult().getCode() == 200) {
                            mIView.successSearch(bean.getData());
                        } else {
                            // A server-side failure passes the server's message to failSearch,
                            // while a stream error below only triggers showNetworkError.
                            mIView.failSearch(bean.getResult().getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView == null) return;
                        mIView.showNetworkError();
                    }
                }));
    }


    public GoodsQuestionContract.IGoodsQuesModel createModel() {
        return GoodsQuestionModel.newInstance();
    }

}
