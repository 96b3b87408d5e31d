/*
 * Fetches a platform package record for one order and routes the outcome to the view.
 * queryOrderPackage returns early on a blank order id, asks the model built by createModel for an
 * observable, and registers the resulting subscription with mRxManager. A result code of 200
 * passes the data to successOrderPackage, any other code passes the server message to
 * failedOrderPackage, and a thrown error shows the network-error view.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.OrderPackageBean;
import com.cyroza.pop.contract.order.OrderPackageContract;
import com.cyroza.pop.model.order.OrderPackageModel;

import io.reactivex.functions.Consumer;

public class OrderPackagePresenter extends OrderPackageContract.OrderPackagePresenter {
    @Override
    public void onStart() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }

    public static OrderPackagePresenter create(){
        return new OrderPackagePresenter();
    }

    public OrderPackageContract.IOrderPackageModel createModel(){
        return OrderPackageModel.newInstance();
    }
    /**
     * 获取平台包裹信息
     *
     * @param orderId
     * @param matchKey
     */
    @Override
    public void queryOrderPackage(String orderId, String matchKey) {
        // A null or empty orderId stops here before any request is made; matchKey is forwarded
        // unchecked, even when null.
        if (TextUtils.isEmpty(orderId)) return;
        mRxManager.add(mIModel.queryOrderPackage(orderId,matchKey).subscribe(new Consumer<OrderPackageBean>() {
            @Override
            public void accept(OrderPackageBean orderPackageBean) throws Exception {
                // The view reference may be null by the time the response arrives, so each
                // callback checks it before use.
                if (mIView != null){
                    if (orderPackageBean.getResult().getCode() == 200){
                        mIView.successOrderPackage(orderPackageBean.getData());
                    }else {
                        mIView.failedOrderPackage(orderPackageBean.getResult().getMessage());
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
