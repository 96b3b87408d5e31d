/*
 * Reads an order's extended query data and its decrypted buyer information, each keyed by current
 * status and order id.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.order.QueryOrderBean;
import com.cyroza.pop.contract.order.QueryOrderContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class QueryOrderModel extends BaseModel implements QueryOrderContract.IQueryOrderModel {
    public static QueryOrderModel newInstance() {
        return new QueryOrderModel();
    }

    @Override
    public Observable<QueryOrderBean> getQueryOrder(String currentOrderStatus, String orderId) {
        // queryOrderEx takes currentOrderStatus first and orderId second, matching this method's
        // parameter order.
        return RetrofitCreateHelper.create(OrderApi.class,OrderApi.baseUrl)
                .queryOrderEx(currentOrderStatus, orderId)
                .compose(RxHelper.<QueryOrderBean>applySchedulers());
    }

    @Override
    public Observable<OrderUserInfoDecodeBean> getOrderUserInfoDecode(String currentOrderStatus, String orderId) {
        // This passes currentOrderStatus and orderId in declared order as the two decryptOrderUser
        // arguments.
        return RetrofitCreateHelper.create(OrderApi.class,OrderApi.baseUrl)
                .decryptOrderUser(currentOrderStatus, orderId)
                .compose(RxHelper.<OrderUserInfoDecodeBean>applySchedulers());
    }

}
