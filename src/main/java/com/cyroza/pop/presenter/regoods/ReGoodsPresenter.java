/*
 * Backs the return-goods home screen: it supplies the tab list from the model, fetches per-tab
 * counts for an order and searches return orders. getTabList reads the tabs synchronously and
 * needs both the view and the model to be present. The other two methods subscribe to model
 * requests, add each subscription to mRxManager and pass the data on when the code is 200. Neither
 * request shows a loading indicator, so neither callback hides one.
 */
package com.cyroza.pop.presenter.regoods;

import android.text.TextUtils;

import com.cyroza.pop.bean.regoods.ReGoodsNumbean;
import com.cyroza.pop.bean.regoods.SearchReGoodsBean;
import com.cyroza.pop.contract.regoods.ReGoodsContract;
import com.cyroza.pop.model.regoods.ReGoodsModel;

import io.reactivex.functions.Consumer;

public class ReGoodsPresenter extends ReGoodsContract.ReGoodsPresenter {


    public static ReGoodsPresenter create() {
        return new ReGoodsPresenter();
    }

    @Override
    public void getTabList() {
        // Unlike the asynchronous methods, this guard runs before any work and covers the model
        // too, so a call before both are set does nothing.
        if (mIView == null || mIModel == null) {
            return;
        }
        mIView.showTabList(mIModel.getTabs());
    }

    public ReGoodsContract.IReGoodsModel createModel() {
        return ReGoodsModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void getBackOrderUpdateCount(String orderNo) {
        // An empty orderNo sends no request, and the view gets neither the counts nor failUpdate.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        mRxManager.add(mIModel.getReGoodsTabNum(orderNo).subscribe(new Consumer<ReGoodsNumbean>() {
            @Override
            public void accept(ReGoodsNumbean reGoodsNumbean) throws Exception {
                if (mIView == null) return;
                if (reGoodsNumbean.getResult().getCode() == 200) {
                    mIView.updateOrderNum(reGoodsNumbean.getData());
                } else {
                    // A non-200 code and a thrown error both end in failUpdate, so the view cannot
                    // tell the two apart from this callback.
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
    public void searchOrderBackByNo(String identify, String searchStr) {
        // Only identify is checked; searchStr reaches the model as given, even when it is empty or
        // null.
        if (TextUtils.isEmpty(identify)) {
            return;
        }
        mRxManager.add(mIModel.searchOrderBackByNo(identify, searchStr).subscribe(new Consumer<SearchReGoodsBean>() {
            @Override
            public void accept(SearchReGoodsBean searchReGoodsBean) throws Exception {
                if (mIView == null) return;
                if (searchReGoodsBean.getResult().getCode() == 200) {
                    mIView.successSearch(searchReGoodsBean.getData());
                } else {
                    // A non-200 code passes the server's message to failSearch, while a thrown
                    // error goes to showNetworkError instead.
                    mIView.failSearch(searchReGoodsBean.getResult().getMessage());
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


}
