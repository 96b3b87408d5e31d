/*
 * Backs the return-goods tab screen. It supplies the tab labels, asks for the per-tab numbers of a
 * shop and searches returns by order number. Both requests go through ReGoodsApi with RxHelper's
 * transformer, and the class keeps no state.
 */
package com.cyroza.pop.model.regoods;

import com.cyroza.pop.api.ReGoodsApi;
import com.cyroza.pop.bean.regoods.ReGoodsNumbean;
import com.cyroza.pop.bean.regoods.SearchReGoodsBean;
import com.cyroza.pop.contract.regoods.ReGoodsContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class ReGoodsModel extends BaseModel implements ReGoodsContract.IReGoodsModel {

    public static ReGoodsModel newInstance() {
        return new ReGoodsModel();
    }

    @Override
    public String[] getTabs() {
        // Returns a new four-element array on each call, so callers may modify it freely.
        return new String[]{"全部", "待商家审核", "待客户邮寄", "待店铺收货"};
    }


    @Override
    public Observable<ReGoodsNumbean> getReGoodsTabNum(String shopId) {
        // The per-tab numbers come from getBackOrderUpdateCount, which needs only the shop id.
        return RetrofitCreateHelper.createService(ReGoodsApi.class, ReGoodsApi.baseUrl).getBackOrderUpdateCount(shopId).compose(RxHelper.transformer());
    }

    @Override
    public Observable<SearchReGoodsBean> searchOrderBackByNo(String orderNo, String formatMerchantNo) {
        // formatMerchantNo is forwarded exactly as received; no formatting is applied in this
        // class.
        return RetrofitCreateHelper.createService(ReGoodsApi.class, ReGoodsApi.baseUrl).searchOrderBackByNo(orderNo, formatMerchantNo).compose(RxHelper.transformer());
    }
}
