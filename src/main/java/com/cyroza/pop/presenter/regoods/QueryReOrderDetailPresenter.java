/*
 * Loads the detail of one return order by order number and return order number, and passes the
 * server reply to the view. The request starts only when both numbers are non-empty. The loading
 * indicator is shown before subscribing and hidden in either callback. The result code then picks
 * the view action: 200 hands over the data, 401 asks the view to update its token, and any other
 * code shows the server's message.
 */
package com.cyroza.pop.presenter.regoods;

import android.text.TextUtils;

import com.cyroza.pop.bean.regoods.QueryReOrderDetailBean;
import com.cyroza.pop.contract.regoods.QueryReOrderDetailContract;
import com.cyroza.pop.model.regoods.QueryReOrderDetailModel;

import io.reactivex.functions.Consumer;

public class QueryReOrderDetailPresenter extends QueryReOrderDetailContract.QueryReOrderDetailPresenter {


    public static QueryReOrderDetailPresenter create() {
        return new QueryReOrderDetailPresenter();
    }

    public QueryReOrderDetailContract.IQueryReOrderDetailModel createModel() {
        return QueryReOrderDetailModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void queryReturnOrderDetail(String orderNo, String returnOrderNo) {
        // An empty key of either kind ends the call silently, so no loading indicator appears and
        // the view gets no callback.
        if (TextUtils.isEmpty(orderNo)) return;
        if (TextUtils.isEmpty(returnOrderNo)) return;

        mIView.showLoadding();
        mRxManager.add(mIModel.queryReturnOrderDetail(orderNo, returnOrderNo).subscribe(new Consumer<QueryReOrderDetailBean>() {
            @Override
            public void accept(QueryReOrderDetailBean queryReOrderDetailBean) throws Exception {
                // If mIView is null when the reply arrives, the whole reply is dropped, including
                // hiding the loading indicator.
                if (mIView == null) return;
                mIView.hideLoadding();
                if (queryReOrderDetailBean.getResult().getCode() == 200) {
                    mIView.successReGoodsInfo(queryReOrderDetailBean.getData());
                } else if (queryReOrderDetailBean.getResult().getCode() == 401) {
                    mIView.updateToken();
                } else {
                    mIView.showToast(queryReOrderDetailBean.getResult().getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                // Any thrown error, whatever its kind, reaches the view only as a network error.
                mIView.showNetworkError();
            }
        }));
    }
}
