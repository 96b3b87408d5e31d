/*
 * Serves the pre-sell order list. It pages through a merchant's orders, searches them by a key and
 * fetches one order's detail. These three network methods go through PrOrderApi with RxHelper's
 * transformer applied. The class holds no fields.
 */
package com.cyroza.pop.model.presellorder;

import com.cyroza.pop.api.PrOrderApi;
import com.cyroza.pop.bean.presellorder.PrOrderDetailBean;
import com.cyroza.pop.bean.presellorder.PrSellOrderListBean;
import com.cyroza.pop.bean.presellorder.SearchPrOrderBean;
import com.cyroza.pop.contract.presellorder.PrOrderListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class PrOrderListModel implements PrOrderListContract.IPrOrderListModel {
    public static PrOrderListModel newInstance() {
        return new PrOrderListModel();
    }

    @Override
    public Observable<PrSellOrderListBean> getPreSellOrderList(String merchantNo, int page) {
        // page is forwarded as given; no bounds check is made on it here.
        return RetrofitCreateHelper.createService(PrOrderApi.class, PrOrderApi.baseUrl).queryPreSellOrderList(merchantNo, page).compose(RxHelper.transformer());
    }

    @Override
    public Observable<SearchPrOrderBean> searchPreSellOrderList(String key, String merchantNo) {
        // Unlike the list call, this search sends no page number, only the key and merchant
        // number.
        return RetrofitCreateHelper.createService(PrOrderApi.class, PrOrderApi.baseUrl).searchPreSellOrderList(key, merchantNo).compose(RxHelper.transformer());
    }

    @Override
    public Observable<PrOrderDetailBean> getPreSellOrderInfo(String key, String merchantNo) {
        // Hits the same endpoint as PrOrderDetailModel.getPreSellOrderInfo. key takes the
        // order-number position, and merchantNo sits where that class passes shopId.
        return RetrofitCreateHelper.createService(PrOrderApi.class, PrOrderApi.baseUrl).getPreSellOrderInfo(key, merchantNo).compose(RxHelper.transformer());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String orderNumber) {
        return null;
    }
}
