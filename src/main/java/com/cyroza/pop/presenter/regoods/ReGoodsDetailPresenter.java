/*
 * Backs the return-goods detail screen with two independent requests. One fetches the return
 * order's detail by order number and return number, and the other fetches decoded user information
 * for a return number and user id. Each request checks its two keys for emptiness, adds its
 * subscription to mRxManager and maps the reply code the same way: 200 hands the data to the view,
 * 401 triggers a token update, and anything else shows the server's message. Only the detail
 * request drives the loading indicator.
 */
package com.cyroza.pop.presenter.regoods;

import android.text.TextUtils;

import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.regoods.ReGoodsDetailBean;
import com.cyroza.pop.contract.regoods.ReGoodsDetailContract;
import com.cyroza.pop.model.regoods.ReGoodsDetailModel;

import io.reactivex.functions.Consumer;

public class ReGoodsDetailPresenter extends ReGoodsDetailContract.ReGoodsDetailPresenter {

    public static ReGoodsDetailPresenter create() {
        return new ReGoodsDetailPresenter();
    }

    public ReGoodsDetailContract.IReGoodsDetailModel createModel() {
        return ReGoodsDetailModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void getUserCipherInfo(String returnNo, String userId) {
        if (TextUtils.isEmpty(returnNo)) return;
        if (TextUtils.isEmpty(userId)) return;

        // No loading indicator is shown for this request, so neither callback calls hideLoadding,
        // and it does not close the indicator that getOrderBackInfo may have opened.
        mRxManager.add(mIModel.getOrderUserInfoDecode(returnNo, userId).subscribe(new Consumer<OrderUserInfoDecodeBean>() {
            @Override
            public void accept(OrderUserInfoDecodeBean userInfoDecodeBean) throws Exception {
                if (mIView == null) return;
                // A 401 is handled apart from other failure codes: the view is asked to update its
                // token instead of being shown a message.
                if (userInfoDecodeBean.getResult().getCode() == 200) {
                    mIView.successUserInfoDecode(userInfoDecodeBean.getData());
                } else if (userInfoDecodeBean.getResult().getCode() == 401) {
                    mIView.updateToken();
                } else {
                    mIView.showToast(userInfoDecodeBean.getResult().getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                // Thrown errors skip the toast and show the network error view, with no server
                // message available.
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void getOrderBackInfo(String orderNo, String returnNo) {
        // Empty keys return before showLoadding, so no indicator is left showing with no request
        // behind it.
        if (TextUtils.isEmpty(orderNo)) return;
        if (TextUtils.isEmpty(returnNo)) return;

        mIView.showLoadding();
        mRxManager.add(mIModel.getOrderBackInfo(orderNo, returnNo).subscribe(new Consumer<ReGoodsDetailBean>() {
            @Override
            public void accept(ReGoodsDetailBean reGoodsDetailBean) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();

                if (reGoodsDetailBean.getResult().getCode() == 200) {
                    mIView.successReGoodsInfo(reGoodsDetailBean.getData());
                } else if (reGoodsDetailBean.getResult().getCode() == 401) {
                    mIView.updateToken();
                } else {
                    mIView.showToast(reGoodsDetailBean.getResult().getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null) return;
                mIView.hideLoadding();
                mIView.showNetworkError();
            }
        }));
    }
}
