/*
 * Fetches the detail of one refund order. getOrderRefundInfo passes the order number and shop id
 * to the ReOrderApi call and composes the stream with RxHelper's transformer. No state is kept
 * between calls.
 */
package com.cyroza.pop.model.refundorder;

import com.cyroza.pop.api.ReOrderApi;
import com.cyroza.pop.bean.refundorder.ReOrderDetailBean;
import com.cyroza.pop.contract.refundorder.ReOrderDetailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class ReOrderDetailModel extends BaseModel implements ReOrderDetailContract.IReOrderDetailModel {
    /**
     * Returns a fresh, stateless instance on each call.
     */
    public static ReOrderDetailModel newInstance() {
        return new ReOrderDetailModel();
    }

    @Override
    public Observable<ReOrderDetailBean> getOrderRefundInfo(String orderNo, String shopId) {
        return RetrofitCreateHelper.createService(ReOrderApi.class, ReOrderApi.baseUrl).getOrderRefundInfo(orderNo, shopId).compose(RxHelper.transformer());
    }
}
