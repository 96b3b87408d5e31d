/*
 * Asks how many units of a SKU can be sold and submits a new stock number. Each request goes
 * through a GoodsApi from RetrofitCreateHelper, with RxHelper.handleResult() composed onto the
 * Observable. No state is kept between the two calls, so their order is up to the caller.
 */
package com.cyroza.pop.model.goods;

import com.cyroza.pop.api.GoodsApi;
import com.cyroza.pop.bean.goods.SellNumBean;
import com.cyroza.pop.bean.goods.SellNumFinishBean;
import com.cyroza.pop.contract.goods.SellNumContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class SellNumModel extends BaseModel implements SellNumContract.ISellNumModel {

    public static SellNumModel newInstance() {
        return new SellNumModel();
    }
    @Override
    public Observable<SellNumBean> queryCanSellNum(String enterprisePin, String skuId, String topOwnerSkuId) {
        // enterprisePin, skuId and topOwnerSkuId are all forwarded to queryCanSellNum as strings,
        // unchanged and unchecked.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .queryCanSellNum(enterprisePin, skuId, topOwnerSkuId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<SellNumFinishBean> updateStockNum(String systemId, String tradeSuperiorNum) {
        // tradeSuperiorNum is sent as a String, with no parsing or range check in this class.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .updateStockNum(systemId, tradeSuperiorNum)
                .compose(RxHelper.handleResult());
    }
}
