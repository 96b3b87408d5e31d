/*
 * Loads the detail of one refund or return request, identified by an order id and a request id,
 * and hands it to the view. A loading indicator is shown before the request and hidden in both
 * callbacks. Code 200 passes the data on, 401 asks the view to refresh its token, and other codes
 * toast the server message. A stream error shows the network-error state.
 */
package com.cyroza.pop.presenter.refundorder;

import android.text.TextUtils;

import com.cyroza.pop.bean.refundorder.ReOrderDetailBean;
import com.cyroza.pop.contract.refundorder.ReOrderDetailContract;
import com.cyroza.pop.model.refundorder.ReOrderDetailModel;

import io.reactivex.functions.Consumer;

/**
 * @描述 　退款退货订单详情页的Presenter
 */

public class ReOrderDetailPresenter extends ReOrderDetailContract.ReOrderDetailPresenter {

    public static ReOrderDetailPresenter createPresenter() {
        return new ReOrderDetailPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    public ReOrderDetailContract.IReOrderDetailModel createModel() {
        return ReOrderDetailModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void getOrderRefundInfo(String orderId, String requestId) {
        // If either id is empty the method returns before the loader appears, so nothing on screen
        // changes.
        if (TextUtils.isEmpty(orderId)){
            return;
        }
        if (TextUtils.isEmpty(requestId)){
            return;
        }
        mIView.showLoadding();
        mRxManager.add(mIModel.getOrderRefundInfo(orderId, requestId).subscribe(new Consumer<ReOrderDetailBean>() {
            @Override
            public void accept(ReOrderDetailBean result) throws Exception {
                // When the view has detached the whole result is dropped, including hiding the
                // loader.
                if (mIView != null){
                    mIView.hideLoadding();
                    if (result.getResult().getCode() == 200){
                        mIView.successReGoodsInfo(result.getData());
                    } else if  (result.getResult().getCode() == 401){
                        mIView.updateToken();
                    } else {
                        mIView.showToast(result.getResult().getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null){
                    mIView.hideLoadding();
                    mIView.showNetworkError();
                }
            }
        }));
    }
}
