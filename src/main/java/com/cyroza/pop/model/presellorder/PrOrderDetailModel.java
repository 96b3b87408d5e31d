/*
 * Loads a pre-sell order's detail and its decrypted buyer information, both keyed by order number
 * and shop id. Each method obtains the PrOrderApi service, forwards the two identifiers in the
 * order received and composes the stream with RxHelper's transformer. Nothing is shared between
 * the two calls, so they may run in either order.
 */
package com.cyroza.pop.model.presellorder;

import com.cyroza.pop.api.PrOrderApi;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.presellorder.PrOrderDetailBean;
import com.cyroza.pop.contract.presellorder.PrOrderDetailContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class PrOrderDetailModel implements PrOrderDetailContract.IPrOrderDetailModel {
    public static PrOrderDetailModel newInstance() {
        return new PrOrderDetailModel();
    }

    @Override
    public Observable<PrOrderDetailBean> getPreSellOrderInfo(String orderNo, String shopId) {
        return RetrofitCreateHelper.createService(PrOrderApi.class, PrOrderApi.baseUrl).getPreSellOrderInfo(orderNo, shopId).compose(RxHelper.transformer());
    }

    @Override
    public Observable<OrderUserInfoDecodeBean> getOrderUserInfoDecode(String orderNo, String shopId) {
        // Maps onto decryptOrderUserInfo and yields the same OrderUserInfoDecodeBean type that
        // ReGoodsDetailModel's decode call returns.
        return RetrofitCreateHelper.createService(PrOrderApi.class, PrOrderApi.baseUrl).decryptOrderUserInfo(orderNo,shopId).compose(RxHelper.transformer());
    }
}
