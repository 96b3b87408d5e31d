/*
 * Completes the handling of a return. updateReturnOrderState sends the return's state change
 * together with the return contact, address and arrival time, and queryChangeAddress looks up
 * addresses by subId. Both go through ReGoodsApi and RxHelper's transformer, and the class keeps
 * no fields.
 */
package com.cyroza.pop.model.regoods;

import com.cyroza.pop.api.ReGoodsApi;
import com.cyroza.pop.bean.regoods.AddressListBean;
import com.cyroza.pop.bean.regoods.BaseReGoodsBean;
import com.cyroza.pop.contract.regoods.RegoodsFinishContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class ReGoodFinishModel extends BaseModel implements RegoodsFinishContract.IRegoodsFinishModel {
    public static ReGoodFinishModel newInstance() {
        return new ReGoodFinishModel();
    }

    @Override
    public Observable<BaseReGoodsBean> updateReturnOrderState(String orderNo, String shopId, String backPhone, String backConsignee, String backDetailedAddress, String arrivalTime, boolean refuseBecauseOfOverTime) {
        // All seven arguments go through by position, and six of them are Strings, so reordering
        // any of those would still compile. refuseBecauseOfOverTime is a primitive and cannot be
        // null.
        return RetrofitCreateHelper.createService(ReGoodsApi.class, ReGoodsApi.baseUrl).updateReturnOrderState(orderNo, shopId, backPhone, backConsignee, backDetailedAddress, arrivalTime, refuseBecauseOfOverTime).compose(RxHelper.transformer());
    }

    @Override
    public Observable<AddressListBean> queryChangeAddress(String subId) {
        // Takes only subId, with no shop or merchant number, unlike the other calls in this class.
        return RetrofitCreateHelper.createService(ReGoodsApi.class, ReGoodsApi.baseUrl).queryChangeAddress(subId).compose(RxHelper.transformer());
    }
}
