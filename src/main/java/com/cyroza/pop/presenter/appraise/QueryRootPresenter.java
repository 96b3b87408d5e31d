/*
 * Supplies the appraisal root screen with its tab list and the per-tab counts for a shop.
 * getTabList reads the tabs synchronously from the model, while getQueryTabNum fetches the counts
 * through a reactive stream whose subscription is handed to mRxManager.
 */
package com.cyroza.pop.presenter.appraise;

import android.text.TextUtils;

import com.cyroza.pop.bean.appraise.QueryAppraiseListBean;
import com.cyroza.pop.contract.appraise.QueryRootContract;
import com.cyroza.pop.model.appraise.QueryRootModel;

import io.reactivex.functions.Consumer;

public class QueryRootPresenter extends QueryRootContract.QueryRootPresenter{

    @Override
    public QueryRootContract.IQueryRootModel getModel() {
        return createModel();
    }

    public static QueryRootPresenter create() {
        return new QueryRootPresenter();
    }

    public QueryRootContract.IQueryRootModel createModel() {
        return QueryRootModel.newInstance();
    }

    @Override
    public void onStart() {

    }


    @Override
    public void getTabList() {
        // If either the view or the model reference is null the call does nothing.
        if (mIView == null) {
            return;
        }
        if (mIModel == null) {
            return;
        }
        mIView.showTabList(mIModel.getTabs());
    }

    @Override
    public void getQueryTabNum(String shopNo) {
        // An empty shop number skips the request entirely.
        if (TextUtils.isEmpty(shopNo)) {
            return;
        }
        mRxManager.add(mIModel.getQueryTabNum(shopNo).subscribe(new Consumer<QueryAppraiseListBean>() {
            @Override
            public void accept(QueryAppraiseListBean appraiseNum) throws Exception {
                if (mIView == null) {
                    return;
                }
                // The counts arrive as a list response; on 200 its data goes whole to the view,
                // any other code calls failUpdate, and a stream error shows the network error
                // instead.
                if (appraiseNum.getResult().getCode() == 200) {
                    mIView.updateQueryTabNum(appraiseNum.getData());
                } else {
                    mIView.failUpdate();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) {
                    return;
                }
                mIView.showNetworkError();
            }

        }));

    }

}
