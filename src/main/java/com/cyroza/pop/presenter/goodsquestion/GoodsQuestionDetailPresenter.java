/*
 * Fetches the details of one goods question for a question id and token and hands them to the
 * view. getgoodsQuestionInfo is the one working call: it shows a loading state, asks the model,
 * then hides the loading state and dispatches on the result code, with a separate path for an
 * expired token.
 */
package com.cyroza.pop.presenter.goodsquestion;

import android.text.TextUtils;

import com.cyroza.pop.bean.goodsquestion.GoodsQuesDetailBean;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionDetailContract;
import com.cyroza.pop.model.goodsquestion.GoodsQuestionDetailModel;

import io.reactivex.functions.Consumer;

public class GoodsQuestionDetailPresenter extends GoodsQuestionDetailContract.GoodsQuestionDetailPresenter {
    @Override
    public void onStart() {
    }

    @Override
    public GoodsQuestionDetailContract.IGoodsQuestionDetailModel getModel() {
        return createModel();
    }

    /**
     * 创建Presenter
     * @return GoodsQuestionDetailPresenter
     */
    public static GoodsQuestionDetailPresenter createPresenter() {
        return new GoodsQuestionDetailPresenter();
    }

    /**
     * 创建模型类
     * @return GoodsQuestionDetailModel
     */
    public GoodsQuestionDetailContract.IGoodsQuestionDetailModel createModel() {
        return GoodsQuestionDetailModel.newInstance();
    }

    /**
     * 加载数据
     */
    @Override
    public void getgoodsQuestionInfo(String quesId, String token) {
        // Empty arguments return before showLoadding, so no spinner is left showing for a request
        // that was never made.
        if (TextUtils.isEmpty(quesId)) return;
        if (TextUtils.isEmpty(token)) return;
        mIView.showLoadding();
        mRxManager.add(mIModel.getgoodsQuestionInfo(quesId,token).subscribe(new Consumer<GoodsQuesDetailBean>() {
            @Override
            public void accept(GoodsQuesDetailBean goodsQuesDetailBean) throws Exception {
                if(mIView == null) return;
                mIView.hideLoadding();
                if(goodsQuesDetailBean.getResult().getCode()==200){
                    mIView.successReGoodsInfo(goodsQuesDetailBean.getData());
                }else if(goodsQuesDetailBean.getResult().getCode() == 401){
                    mIView.updateToken();                                               // ID验证过期
                } else {
                    // Any other code shows the server's own message as a toast.
                    mIView.showToast(goodsQuesDetailBean.getResult().getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mIView == null) return;
                mIView.hideLoadding();
                // A thrown error also hides the loading state first, so the spinner never stays up
                // after a failure.
                mIView.showNetworkError();
            }
        }));
    }

}
