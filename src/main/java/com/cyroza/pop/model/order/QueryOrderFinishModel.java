/*
 * Supports finishing an order. One call reads existing logistics for an order in a given status,
 * and another ships it by sending carrier code, tracking number, carrier name and a list of image
 * references.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.LogisticsBean;
import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.contract.order.QueryOrderFinishContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

import java.util.List;

public class QueryOrderFinishModel extends BaseModel implements QueryOrderFinishContract.IQueryOrderFinishModel{

    public static QueryOrderFinishModel newInstance() {
        return new QueryOrderFinishModel();
    }

    @Override
    public Observable<LogisticsBean> queryLogistics(String orderId, String currentOrderStatus) {
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .queryLogistics(orderId, currentOrderStatus)
                .compose(RxHelper.<LogisticsBean>applySchedulers());
    }

    @Override
    public Observable<OrderBaseInfo> deliver(String orderId, String shopId, String expressCode, String expressNo, String expressName, List<String> images) {
        // The images list is handed to OrderApi.deliver as is. Its encoding into the request is
        // set by that interface.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .deliver(orderId, shopId, expressCode, expressNo, expressName, images)
                .compose(RxHelper.<OrderBaseInfo>applySchedulers());
    }
}
