/*
 * Queries the exception reason already recorded for an order and shop, and returns it as an
 * Observable of QueryNoExReasonBean.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.QueryNoExReasonBean;
import com.cyroza.pop.contract.order.QueryNoExReasonContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class QueryNoExReasonModel extends BaseModel implements QueryNoExReasonContract.IQueryNoExReasonModel {
    public static QueryNoExReasonModel newInstance() {
        return new QueryNoExReasonModel();
    }

    @Override
    public Observable<QueryNoExReasonBean> queryNoExReasonInfo(String orderId, String shopId) {
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .queryNoExReason(orderId, shopId)
                .compose(RxHelper.<QueryNoExReasonBean>applySchedulers());
    }
}
