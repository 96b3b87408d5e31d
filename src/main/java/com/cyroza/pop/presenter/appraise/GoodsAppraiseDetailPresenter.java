/*
 * Presenter for one goods appraisal: it loads the appraisal's details and submits a reply, both
 * identified by an appraisal id and a tab id. Each request shows the loading indicator before
 * subscribing and hides it in every callback branch. The outcome is then routed by result code:
 * 200 means success, and for the detail query 401 triggers a token update. Replies are
 * length-checked locally before any network call, and the reply's data field carries a status code
 * that selects the message shown.
 */
package com.cyroza.pop.presenter.appraise;

import android.text.TextUtils;

import com.cyroza.pop.bean.appraise.AppraiseInfo;
import com.cyroza.pop.bean.appraise.GoodsAppraiseDetailBean;
import com.cyroza.pop.contract.appraise.GoodsAppraiseDetailContract;
import com.cyroza.pop.model.appraise.GoodsAppraiseDetailModel;

import io.reactivex.functions.Consumer;

public class GoodsAppraiseDetailPresenter extends GoodsAppraiseDetailContract.GoodsAppraiseDetailPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public GoodsAppraiseDetailContract.IGoodsAppraiseDetailModel getModel() {
        return createModel();
    }

    public GoodsAppraiseDetailContract.IGoodsAppraiseDetailModel createModel() {
        return GoodsAppraiseDetailModel.newInstance();
    }

    public static GoodsAppraiseDetailPresenter create() {
        return new GoodsAppraiseDetailPresenter();
    }

    @Override
    public void queryGoodsAppraiseInfo(String appraiseId, String tabId) {
        // Either id missing ends the call before the loading indicator is shown, so the view is
        // left untouched.
        if (TextUtils.isEmpty(appraiseId)) {
            return;
        }
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        // Called without a null check, unlike the callbacks, so the view must be attached when
        // this method is invoked.
        mIView.showLoadding();
        mRxManager.add(mIModel.queryGoodsAppraiseInfo(appraiseId, tabId).subscribe(new Consumer<GoodsAppraiseDetailBean>() {
            @Override
            public void accept(GoodsAppraiseDetailBean resultGoodsAppraiseInfoBean) throws Exception {
                if (mIView != null) {
                    mIView.hideLoadding();
                    if (resultGoodsAppraiseInfoBean.getResult().getCode() == 200) {
                        mIView.successInfo(resultGoodsAppraiseInfoBean.getData());
                    } else if (resultGoodsAppraiseInfoBean.getResult().getCode() == 401) {
                        mIView.updateToken();
                    } else {
                        mIView.failOrderInfo();
                        mIView.showToast(resultGoodsAppraiseInfoBean.getResult().getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null) {
                    mIView.hideLoadding();
                    mIView.showNetworkError();
                }
            }
        }));
    }

    @Override
    public void replyGoodsAppraise(String appraiseId, String tabId, String content) {
        if (TextUtils.isEmpty(appraiseId)) {
            return;
        }
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        // Accepted replies are 10 to 200 characters inclusive: a 9-character reply gets the
        // too-short toast, a 201-character one gets the too-long toast, and neither reaches the
        // model.
        if (content.length() < 10) {
            mIView.showToast("回复内容少于10个字");
            return;
        }
        if (content.length() > 200) {
            mIView.showToast("回复内容大于200个字");
            return;
        }
        mIView.showLoadding();
        mRxManager.add(mIModel.replyGoodsAppraise(appraiseId, tabId, content).subscribe(new Consumer<AppraiseInfo>() {
            @Override
            public void accept(AppraiseInfo appraiseInfo) throws Exception {
                if (mIView != null) {
                    mIView.hideLoadding();
                    if (appraiseInfo.getResult().getCode() == 200) {
                        // With code 200 the data value is a status: 0 is success, -1 a generic
                        // failure, -2 content too long, -3 sensitive words, -4 empty parameters;
                        // any other value shows nothing beyond hiding the loading indicator.
                        if (appraiseInfo.getData() == 0) {
                            mIView.successEdit();
                        }else if (appraiseInfo.getData() == -1) {
                            mIView.showToast("操作失败，请稍后再试");
                        }else if (appraiseInfo.getData() == -2) {
                            mIView.showToast("回复内容过长");
                        }else if (appraiseInfo.getData() == -3) {
                            mIView.showToast("回复内容包含敏感词");
                        }else if (appraiseInfo.getData() == -4) {
                            mIView.showToast("参数不能为空");
                        }
                    } else {
                        mIView.showToast(appraiseInfo.getResult().getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null) {
                    mIView.hideLoadding();
                    mIView.showNetworkError();
                }
            }
        }));
    }
}
