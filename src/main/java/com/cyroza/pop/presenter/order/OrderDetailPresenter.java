/*
 * Loads one order's details, marks its message as read, and fetches the decoded buyer info. Each
 * uses its own model stream registered with mRxManager. Each method needs a store id and an order
 * id, and an empty one returns without feedback. getOrderInfo and getUserCipherInfo treat code 200
 * as success, 401 as a token the view must renew, and any other code as a toast with the server
 * message. readOrderMsg changes nothing in the view, whatever its result or error.
 */
package com.cyroza.pop.presenter.order;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.OrderDetailInfo;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.contract.order.OrderDetailContract;
import com.cyroza.pop.model.order.OrderDetailModel;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.functions.Consumer;

public class OrderDetailPresenter extends OrderDetailContract.OrderDetailPresenter {
    @Override
    public Object getModel() {
        return createModel();
    }

    public static OrderDetailPresenter create() {
        return new OrderDetailPresenter();
    }

    public OrderDetailContract.IOrderDetailModel createModel() {
        return OrderDetailModel.newInstance();
    }

    /**
     * userId is passed on without any check, so it may be empty.
     */
    @Override
    public void getOrderInfo(String storeId, String userId, String subOrderId) {
        if (TextUtils.isEmpty(storeId))
            return;
        if (TextUtils.isEmpty(subOrderId))
            return;
        // The loading indicator shown here is hidden in both callbacks once the view is confirmed
        // attached.
        mIView.showLoadding();
        mRxManager.register(mIModel.getOrderInfo(storeId, userId, subOrderId).subscribe(
                new Consumer<OrderDetailInfo>() {
                    @Override
                    public void accept(OrderDetailInfo bean) throws Exception {
                        if (mIView == null)
                            return;
                        mIView.hideLoadding();
                        if (bean.getResult().getCode() == 200) {
                            mIView.successOrderInfo(bean.getData());
                        } else if (bean.getResult().getCode() == 401) {
                            mIView.updateToken();
                        } else {
                            mIView.showToast(bean.getResult().getMessage());
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView == null)
                            return;
                        mIView.hideLoadding();
                        mIView.showNetworkError();
                    }
                }
        ));
    }

    @Override
    public void readOrderMsg(String storeId, String orderId) {
        if (TextUtils.isEmpty(storeId))
            return;
        if (TextUtils.isEmpty(orderId))
            return;
        // An error callback is still given, so a failed request ends in its empty handler rather
        // than RxJava's global error handler.
        mRxManager.register(mIModel.readOrderMsg(storeId, orderId).subscribe(
                new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo bean) throws Exception {
                        if (mIView == null)
                            return;
                        if (bean.result.code == 200) {
                            //修改成功不处理后续操作
                        }else {
                            //修改失败不处理后续操作
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //修改失败不处理后续操作
                    }
                }
        ));
    }

    @Override
    public void getUserCipherInfo(String storeId, String orderId) {
        if (TextUtils.isEmpty(storeId))
            return;
        if (TextUtils.isEmpty(orderId))
            return;
        // Unlike getOrderInfo, this request shows no loading indicator.
        mRxManager.register(mIModel.getOrderUserInfoDecode(storeId, orderId).subscribe(
                new Consumer<OrderUserInfoDecodeBean>() {
                    @Override
                    public void accept(OrderUserInfoDecodeBean bean) throws Exception {
                        if (mIView == null)
                            return;
                        if (bean.getResult().getCode() == 200) {
                            mIView.successUserInfoDecode(bean.getData());
                        } else if (bean.getResult().getCode() == 401) {
                            mIView.updateToken();
                        } else {
                            mIView.showToast(bean.getResult().getMessage());
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mIView == null)
                            return;
                        mIView.showNetworkError();
                    }
                }
        ));
    }

    @Override
    public void onStart() {

    }
}
