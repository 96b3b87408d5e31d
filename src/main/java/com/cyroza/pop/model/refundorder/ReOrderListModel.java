/*
 * Serves the refund order list. It pages through a merchant's refunds, searches them by a key and
 * fetches one refund's detail. These three network methods go through ReOrderApi with RxHelper's
 * transformer, and the class keeps no fields.
 */
package com.cyroza.pop.model.refundorder;

import com.cyroza.pop.api.ReOrderApi;
import com.cyroza.pop.bean.refundorder.ReOrderDetailBean;
import com.cyroza.pop.bean.refundorder.RefundOrderListBean;
import com.cyroza.pop.bean.refundorder.SearchReOrderBean;
import com.cyroza.pop.contract.refundorder.ReOrderListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class ReOrderListModel implements ReOrderListContract.IReOrderListModel {
    public static ReOrderListModel newInstance() {
        return new ReOrderListModel();
    }


    @Override
    public Observable<RefundOrderListBean> getOrderRefundList(String merhantNo, int page) {
        // merhantNo and page are forwarded unchanged to queryOrderRefundList.
        return RetrofitCreateHelper.createService(ReOrderApi.class, ReOrderApi.baseUrl).queryOrderRefundList(merhantNo, page).compose(RxHelper.transformer());
    }

    @Override
    public Observable<SearchReOrderBean> searchOrderRefund(String merchantNo, String key) {
        // The merchant number comes first and the key second here, the reverse of the key-first
        // search methods in PrOrderListModel and PageComplaintListModel. Both are Strings, so a
        // swap would compile.
        return RetrofitCreateHelper.createService(ReOrderApi.class, ReOrderApi.baseUrl).searchOrderRefund(merchantNo, key).compose(RxHelper.transformer());
    }

    @Override
    public Observable<ReOrderDetailBean> getOrderRefundInfo(String orderNumber, String merchantNo) {
        // Same endpoint as ReOrderDetailModel.getOrderRefundInfo, with merchantNo in the slot that
        // class fills with shopId.
        return RetrofitCreateHelper.createService(ReOrderApi.class, ReOrderApi.baseUrl).getOrderRefundInfo(orderNumber, merchantNo).compose(RxHelper.transformer());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String orderNumber) {
        return null;
    }
}
