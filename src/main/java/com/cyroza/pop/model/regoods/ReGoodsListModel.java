/*
 * Lists a shop's returns one page at a time and checks whether a return is being processed. The
 * two network methods forward their arguments to ReGoodsApi and compose the result with RxHelper's
 * transformer. The class holds no fields.
 */
package com.cyroza.pop.model.regoods;

import com.cyroza.pop.api.ReGoodsApi;
import com.cyroza.pop.bean.regoods.CheckProcessBean;
import com.cyroza.pop.bean.regoods.ReGoodsListBean;
import com.cyroza.pop.contract.regoods.ReGoodsListContract;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class ReGoodsListModel implements ReGoodsListContract.IReGoodsListModel {
    public static ReGoodsListModel newInstance() {
        return new ReGoodsListModel();
    }

    @Override
    public Observable<ReGoodsListBean> getOrderBackList(String shopId, String backType, int page) {
        // shopId comes first and backType second; both are Strings, so a swap here would still
        // compile.
        return RetrofitCreateHelper.createService(ReGoodsApi.class, ReGoodsApi.baseUrl).queryOrderBackList(shopId, backType, page).compose(RxHelper.transformer());
    }

    @Override
    public Observable<CheckProcessBean> checkProcessingStatus(String backNo, String merchantNo) {
        // Sends the back number with merchantNo. The other methods in this class take shopId
        // instead.
        return RetrofitCreateHelper.createService(ReGoodsApi.class, ReGoodsApi.baseUrl).checkProcessingStatus(backNo, merchantNo).compose(RxHelper.transformer());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String orderNumber) {
        return null;
    }
}
