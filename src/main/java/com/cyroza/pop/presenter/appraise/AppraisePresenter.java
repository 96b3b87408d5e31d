/*
 * Presenter for the appraise screen: it gives the view the model's tab list and runs two lookups
 * by product number, one for goods appraisals and one for query appraisals. Each lookup reports
 * the data on success, the server's message on a failed result, or a network error. Both lookups
 * subscribe to observables from the model and hand the subscription to mRxManager. Their callbacks
 * check mIView, since the view may be gone by the time a response arrives.
 */
package com.cyroza.pop.presenter.appraise;

import android.text.TextUtils;

import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.bean.appraise.SearchQueryBean;
import com.cyroza.pop.contract.appraise.AppraiseContract;
import com.cyroza.pop.model.appraise.AppraiseModel;

import io.reactivex.functions.Consumer;

public class AppraisePresenter extends AppraiseContract.AppraisePresenter {
    @Override
    public void onStart() {

    }

    @Override
    public AppraiseContract.IAppraiseModel getModel() {
        // Each call delegates to createModel, which obtains the model through
        // AppraiseModel.newInstance.
        return createModel();
    }

    public AppraiseContract.IAppraiseModel createModel() {
        return AppraiseModel.newInstance();
    }

    public static AppraisePresenter create() {
        return new AppraisePresenter();
    }

    @Override
    public void getTabList() {
        // Both the view and the model must be present; otherwise the tab request is silently
        // dropped.
        if (mIView == null || mIModel == null) {
            return;
        }
        mIView.showTabList(this.mIModel.getTabs());
    }

    @Override
    public void searchGoodsAppraiseById(String proNo, String ShopId, String order) {
        // An empty or null product number skips the request entirely, so the view gets no callback
        // at all.
        if (TextUtils.isEmpty(proNo)) {
            return;
        }
        mRxManager.add(mIModel.searchGoodsAppraiseById(proNo, ShopId, order).subscribe(new Consumer<GoodsAppraiseListBean>() {
            @Override
            public void accept(GoodsAppraiseListBean baseBean) throws Exception {
                if (mIView != null) {
                    // Only a result code of 200 counts as success; any other code passes the
                    // server's message to failSearch, while transport failures go to the throwable
                    // consumer instead.
                    if (baseBean.getResult().getCode() == 200) {
                        mIView.successGoodsSearch(baseBean.getData());
                    } else {
                        mIView.failSearch(baseBean.getResult().getMessage());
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

    @Override
    public void searchQueryAppraiseById(String proNo, String shopId) {
        if (TextUtils.isEmpty(proNo)) {
            return;
        }
        mRxManager.add(mIModel.searchQueryAppraiseById(proNo, shopId).subscribe(new Consumer<SearchQueryBean>() {
            @Override
            public void accept(SearchQueryBean baseBean) throws Exception {
                if (mIView != null) {
                    if (baseBean.getResult().getCode() == 200) {
                        mIView.successQuerySearch(baseBean.getData());
                    } else {
                        mIView.failSearch(baseBean.getResult().getMessage());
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
