/*
 * Pages through the order list for one status code and shop. Unlike the sibling models, this class
 * does not extend BaseModel, and it implements the list contract directly.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.OrderListInfo;
import com.cyroza.pop.contract.order.OrderListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class OrderListModel implements OrderListContract.IOrderListModel {
    public static OrderListModel newInstance() {
        return new OrderListModel();
    }

    @Override
    public Observable<OrderListInfo> getOrdersList(String statusCode, int pageIndex, String shopId) {
        // The parameters arrive as statusCode, pageIndex, shopId. queryOrderList takes them as
        // statusCode, shopId, pageIndex, so the order here must match that API signature, not this
        // method's.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .queryOrderList(statusCode, shopId, pageIndex)
                .compose(RxHelper.<OrderListInfo>applySchedulers());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String id) {
        return null;
    }

}
