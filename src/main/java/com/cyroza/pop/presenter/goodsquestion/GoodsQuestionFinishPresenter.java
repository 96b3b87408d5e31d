/*
 * Checks a goods question's reply text and, when it passes, submits the question's status update
 * through the model, then tells the view whether it worked. The checks run in order and stop at
 * the first failure, so at most one prompt is shown per call.
 */
package com.cyroza.pop.presenter.goodsquestion;

import android.text.TextUtils;

import com.cyroza.pop.contract.goodsquestion.GoodsQuestionFinishContract;
import com.cyroza.pop.model.goodsquestion.GoodsQuestionFinishModel;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.functions.Consumer;

public class GoodsQuestionFinishPresenter extends GoodsQuestionFinishContract.GoodsQuestionEditPresenter {
    @Override
    public void onStart() {
    }

    @Override
    public GoodsQuestionFinishContract.IGoodsQuestionModel getModel() {
        return createModel();
    }

    /**
     * 创建Presenter
     *
     * @return GoodsQuestionFinishPresenter
     */
    public static GoodsQuestionFinishPresenter createPresenter() {
        return new GoodsQuestionFinishPresenter();
    }

    /**
     * 创建模型类
     *
     * @return GoodsQuestionFinishModel
     */
    public GoodsQuestionFinishContract.IGoodsQuestionModel createModel() {
        return GoodsQuestionFinishModel.newInstance();
    }

    /**
     * 加载数据
     */
    @Override
    public void updateGoodsQuestionStatus(String quesId, String isToShop, String dataType, String result) {
        // A missing quesId returns silently, while each failed rule on the reply text gets its own
        // toast.
        if (TextUtils.isEmpty(quesId)) return;
        if (TextUtils.isEmpty(result)){
            mIView.showToast("请输入回复处理内容");
            return;
        }
        // Allowed length is 10 to 340 characters inclusive: 9 is rejected here, 340 passes, 341 is
        // rejected below. Length counts UTF-16 chars, as String.length does.
        if(result.length() < 10){
            mIView.showToast("处理结果字数少于10");
            return;
        }
        if(result.length() > 340){
            mIView.showToast("处理结果字数超过340，请缩减后提交");
            return;
        }
        // isToShop and dataType are passed through unchecked.
        mRxManager.add(mIModel.updateGoodsQuestionStatus(quesId, isToShop, dataType, result).subscribe(new Consumer<BaseInfo>() {
            @Override
            public void accept(BaseInfo baseInfo) throws Exception {
                if(mIView == null) return;
                if(baseInfo.result.code == 200) {
                    mIView.successFinish();
                } else {
                    // On failure the server's own message is shown, not a fixed text.
                    mIView.showToast(baseInfo.result.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mIView == null) return;
                mIView.showNetworkError();
            }
        }));
    }

}
