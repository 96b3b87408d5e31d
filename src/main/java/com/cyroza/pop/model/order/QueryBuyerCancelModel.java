/*
 * Handles a buyer's cancel request. It first queries the cancel details for an order in its
 * current status, then sends the seller's review verdict with a remark. The review takes the shop
 * id, which the query does not.
 */
package com.cyroza.pop.model.order;

import com.cyroza.pop.api.OrderApi;
import com.cyroza.pop.bean.order.OrderBaseInfo;
import com.cyroza.pop.bean.order.QueryNoExReasonInfo;
import com.cyroza.pop.contract.order.QueryBuyerCancelContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class QueryBuyerCancelModel extends BaseModel implements QueryBuyerCancelContract.IQueryBuyerCanceleModel {
    public static QueryBuyerCancelModel newInstance() {
        return new QueryBuyerCancelModel();
    }

    @Override
    public Observable<QueryNoExReasonInfo> queryBuyerCancel(String orderId, String currentOrderStatus) {
        // The detail query is typed QueryNoExReasonInfo, so buyer-cancel details share that bean
        // with the exception-reason screens.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .queryBuyerCancel(orderId, currentOrderStatus)
                .compose(RxHelper.<QueryNoExReasonInfo>applySchedulers());
    }

    @Override
    public Observable<OrderBaseInfo> reviewBuyerCancel(String orderId, String tradeResult, String remark, String shopId) {
        // tradeResult carries the seller's decision. It and remark are sent as strings without
        // validation, in the order orderId, tradeResult, remark, shopId.
        return RetrofitCreateHelper.create(OrderApi.class, OrderApi.baseUrl)
                .reviewBuyerCancel(orderId, tradeResult, remark, shopId)
                .compose(RxHelper.<OrderBaseInfo>applySchedulers());
    }
}
