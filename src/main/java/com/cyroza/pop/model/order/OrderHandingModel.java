/*
 * Sends a single state-handling request for an order and shop, with a cross-border flag passed
 * through as a string. It exposes the outcome as an Observable of BaseInfo.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.contract.order.OrderHandingContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class OrderHandingModel extends BaseModel implements OrderHandingContract.IOrderHandingModel {
    public static OrderHandingModel newInstance() {
        return new OrderHandingModel();
    }

    @Override
    public Observable<BaseInfo> orderStateHandling(String orderId, String shopId, String popCrossBorderFlag) {
        // The flag is not interpreted here, and OrderApi.orderStateHandling receives it unchanged.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .orderStateHandling(orderId, shopId, popCrossBorderFlag)
                .compose(RxHelper.<BaseInfo>applySchedulers());
    }
}
