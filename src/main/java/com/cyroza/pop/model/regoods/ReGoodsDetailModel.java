/*
 * Loads a return's detail and the decrypted buyer information of its order. Each method calls
 * ReGoodsApi with two identifiers in the order received and composes the stream with RxHelper's
 * transformer. The two calls share nothing, so they may run in either order.
 */
package com.cyroza.pop.model.regoods;

import com.cyroza.pop.api.ReGoodsApi;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.regoods.ReGoodsDetailBean;
import com.cyroza.pop.contract.regoods.ReGoodsDetailContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class ReGoodsDetailModel extends BaseModel implements ReGoodsDetailContract.IReGoodsDetailModel {
    public static ReGoodsDetailModel newInstance() {
        return new ReGoodsDetailModel();
    }

    @Override
    public Observable<ReGoodsDetailBean> getOrderBackInfo(String backNo, String merchantNo) {
        // merchantNo fills the second slot here, where the decode call below passes shopId.
        return RetrofitCreateHelper.createService(ReGoodsApi.class, ReGoodsApi.baseUrl).getOrderBackInfo(backNo, merchantNo).compose(RxHelper.transformer());
    }

    @Override
    public Observable<OrderUserInfoDecodeBean> getOrderUserInfoDecode(String orderNo, String shopId) {
        // Same decode as PrOrderDetailModel.getOrderUserInfoDecode, but sent through ReGoodsApi at
        // its own base URL.
        return RetrofitCreateHelper.createService(ReGoodsApi.class, ReGoodsApi.baseUrl).decryptOrderUserInfo(orderNo,shopId).compose(RxHelper.transformer());
    }
}
