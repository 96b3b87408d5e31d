/*
 * Loads the order-detail screen's data through three separate server calls: the full order info,
 * marking the order's trade message as read, and fetching decrypted buyer information. Each call
 * builds its own OrderApi client and returns an independent Observable, so callers may subscribe
 * to them in any order.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.OrderDetailInfo;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.contract.order.OrderDetailContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class OrderDetailModel extends BaseModel implements OrderDetailContract.IOrderDetailModel {
    public static OrderDetailModel newInstance() {
        return new OrderDetailModel();
    }

    @Override
    public Observable<OrderDetailInfo> getOrderInfo(String orderId, String currentOrderStatus, String switchPoint) {
        // The status and switchPoint strings are forwarded as given, and nothing is checked for
        // null here.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .getOrderInfo(orderId, currentOrderStatus, switchPoint)
                .compose(RxHelper.<OrderDetailInfo>applySchedulers());
    }

    @Override
    public Observable<BaseInfo> readOrderMsg(String orderId, String shopId) {
        // The result type is the shared BaseInfo, because the caller only needs the server's
        // success or failure for this read mark.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .readTradeMessage(orderId, shopId)
                .compose(RxHelper.<BaseInfo>applySchedulers());
    }

    @Override
    public Observable<OrderUserInfoDecodeBean> getOrderUserInfoDecode(String orderId, String shopId) {
        // The buyer's details come back in decrypted form by order and shop id, typed as
        // OrderUserInfoDecodeBean.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .decryptOrderUser(orderId, shopId)
                .compose(RxHelper.<OrderUserInfoDecodeBean>applySchedulers());
    }
}
