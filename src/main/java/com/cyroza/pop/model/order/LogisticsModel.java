/*
 * Fetches logistics tracking for an order as an Observable of LogisticsListBean. The order, shop
 * and tracking identifiers go to the server unchanged.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.LogisticsListBean;
import com.cyroza.pop.contract.order.LogisticsContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class LogisticsModel extends BaseModel implements LogisticsContract.ILogisticsModel {
    public static LogisticsModel newInstance() {
        return new LogisticsModel();
    }

    @Override
    public Observable<LogisticsListBean> queryLogistics(String orderId, String shopId, String trackingNo, String tracking) {
        // This has the same build, call and compose shape as the other order models, with the
        // result typed LogisticsListBean.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .queryLogisticsTracking(orderId, shopId, trackingNo, tracking)
                .compose(RxHelper.<LogisticsListBean>applySchedulers());
    }
}
