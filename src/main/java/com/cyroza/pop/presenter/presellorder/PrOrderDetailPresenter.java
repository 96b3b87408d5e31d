/*
 * Presenter for the presale order detail screen, running two independent requests keyed by an
 * order id and a sub-order id. One fetches the order detail and the other fetches decoded user
 * info for that order. Both handle responses the same way: code 200 passes the data to the view,
 * 401 triggers a token update, and any other code shows the server's message as a toast. A stream
 * error shows the network-error state, and each subscription is added to the inherited mRxManager.
 */
package com.cyroza.pop.presenter.presellorder;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.presellorder.PrOrderDetailBean;
import com.cyroza.pop.contract.presellorder.PrOrderDetailContract;
import com.cyroza.pop.model.presellorder.PrOrderDetailModel;

import io.reactivex.functions.Consumer;

/**
 * @描述 　预售订单详情页的Presenter
 */

public class PrOrderDetailPresenter extends PrOrderDetailContract.PrOrderDetailPresenter {

    public static PrOrderDetailPresenter createPresenter() {
        return new PrOrderDetailPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    public PrOrderDetailContract.IPrOrderDetailModel createModel() {
        return PrOrderDetailModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void getUserCipherInfo(String orderId, String orderSubId) {
        // If either id is empty the request is skipped silently, with no toast and no loading
        // state.
        if (TextUtils.isEmpty(orderId)){
            return;
        }
        if (TextUtils.isEmpty(orderSubId)){
            return;
        }
        mRxManager.add(mIModel.getOrderUserInfoDecode(orderId, orderSubId).subscribe(new Consumer<OrderUserInfoDecodeBean>() {
            @Override
            public void accept(OrderUserInfoDecodeBean result) throws Exception {
                // If the view has detached before the response arrives, the result is dropped.
                if (mIView != null){
                    // No loading indicator is shown or hidden for this request, unlike the
                    // order-detail request below.
                    if (result.getResult().getCode() == 200){
                        mIView.successUserInfoDecode(result.getData());
                    } else if (result.getResult().getCode() == 401){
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
                    mIView.showNetworkError();
                }
            }
        }));
    }

    @Override
    public void getPreSellOrderInfo(String orderid, String orderSubId) {
        if (TextUtils.isEmpty(orderid)){
            return;
        }
        if (TextUtils.isEmpty(orderSubId)){
            return;
        }
        // The loader is shown before subscribing, and both the success and error callbacks hide it
        // first, before any data, toast or error reaches the view.
        mIView.showLoadding();
        mRxManager.add(mIModel.getPreSellOrderInfo(orderid, orderSubId).subscribe(new Consumer<PrOrderDetailBean>() {
            @Override
            public void accept(PrOrderDetailBean result) throws Exception {
                if (mIView != null){
                    mIView.hideLoadding();
                    if (result.getResult().getCode() == 200){
                        mIView.successOrderInfo(result.getData());
                    } else if (result.getResult().getCode() == 401){
                        mIView.updateToken();
                    }  else {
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
