/*
 * Presenter for the goods root screen: it gives the view the model's tab list and fetches tab
 * counts for a given tab type. The counts are reported through updateGoodsTabNum, a non-200 result
 * through failUpdate, and a thrown error through showNetworkError.
 */
package com.cyroza.pop.presenter.appraise;

import android.text.TextUtils;

import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.contract.appraise.GoodsRootContract;
import com.cyroza.pop.model.appraise.GoodsRootModel;

import io.reactivex.functions.Consumer;

public class GoodsRootPresenter extends GoodsRootContract.GoodsRootPresenter {
    @Override
    public void onStart() {

    }

    @Override
    public GoodsRootContract.IGoodsRootModel getModel() {
        return createModel();
    }

    public GoodsRootContract.IGoodsRootModel createModel() {
        return GoodsRootModel.newInstance();
    }

    public static GoodsRootPresenter create() {
        return new GoodsRootPresenter();
    }

    @Override
    public void getTabList() {
        // The view and the model must both be set, or no tab list is delivered.
        if (mIView == null || mIModel == null) {
            return;
        }
        mIView.showTabList(this.mIModel.getTabs());
    }

    @Override
    public void getGoodsTabNum(String tabType) {
        // A null or empty tab type skips the request, so the view gets no callback.
        if (TextUtils.isEmpty(tabType)) {
            return;
        }
        mRxManager.add(mIModel.getGoodsTabNum(tabType).subscribe(new Consumer<GoodsAppraiseListBean>() {
            @Override
            public void accept(GoodsAppraiseListBean baseBean) throws Exception {
                // The view may be detached by the time the response arrives, so every outcome is
                // dropped when mIView is null.
                if (mIView != null) {
                    if (baseBean.getResult().getCode() == 200) {
                        mIView.updateGoodsTabNum(baseBean.getData());
                    } else {
                        mIView.failUpdate();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null) {
                    mIView.showNetworkError();
                }
            }
        }));
    }

}
