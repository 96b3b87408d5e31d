/*
 * Submits a handling remark for an order after length checks, then reports success or the server's
 * message to the view. The remark must be 10 to 300 characters; outside that range a toast is
 * shown and nothing is sent. Success needs code 200 and a data.msg string equal to "true". A
 * stream error shows the network error while the view is attached.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.contract.order.OrderHandingContract;
import com.cyroza.pop.model.order.OrderHandingModel;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.functions.Consumer;

public class OrderHandingPresenter extends OrderHandingContract.OrderHandingPresenter {
    @Override
    public Object getModel() {
        return createModel();
    }

    public static OrderHandingPresenter create() {
        return new OrderHandingPresenter();
    }

    public OrderHandingContract.IOrderHandingModel createModel() {
        return OrderHandingModel.newInstance();
    }

    @Override
    public void orderStateHandling(String storeId, String strOrdHdrId, String orderRemarks) {
        // An empty store id returns without feedback; strOrdHdrId is passed on unchecked.
        if (TextUtils.isEmpty(storeId))
            return;
        if (TextUtils.isEmpty(orderRemarks)) {
            mIView.showToast("请输入备注信息");
            return;
        }
        // Both bounds are inclusive: 10 and 300 characters pass, 9 and 301 are rejected with their
        // own toasts.
        if (orderRemarks.length() < 10) {
            mIView.showToast("请至少输入10个字");
            return;
        }
        if (orderRemarks.length() > 300) {
            mIView.showToast("输入备注信息大于300字");
            return;
        }
        mRxManager.register(mIModel.orderStateHandling(storeId, strOrdHdrId, orderRemarks).subscribe(
                new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        if (mIView == null)
                            return;
                        if (baseInfo.result.code == 200) {
                            // msg is compared as text, so code 200 with msg "false" still goes to
                            // failedOrderHanding with the result message.
                            if(baseInfo.data.msg.equals("true")){
                                mIView.successOrderHanding();
                            }else {
                                mIView.failedOrderHanding(baseInfo.result.message);
                            }
                        } else {
                            mIView.failedOrderHanding(baseInfo.result.message);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mIView == null)return;
                        mIView.showNetworkError();
                    }
                }
        ));
    }

    @Override
    public void onStart() {

    }
}
