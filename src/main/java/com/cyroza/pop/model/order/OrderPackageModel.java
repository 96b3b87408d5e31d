/*
 * Fetches an order's package breakdown by order and shop id, and returns it as an Observable of
 * OrderPackageBean.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.OrderPackageBean;
import com.cyroza.pop.contract.order.OrderPackageContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

/**
 * 订单包裹
 */

public class OrderPackageModel extends BaseModel implements OrderPackageContract.IOrderPackageModel{

    public static OrderPackageModel newInstance() {
        return new OrderPackageModel();
    }

    @Override
    public Observable<OrderPackageBean> queryOrderPackage(String orderId, String shopId) {
        return RetrofitCreateHelper.create(OrderApi.class,OrderApi.baseUrl)
                .queryOrderPackage(orderId, shopId)
                .compose(RxHelper.<OrderPackageBean>applySchedulers());
    }
}
