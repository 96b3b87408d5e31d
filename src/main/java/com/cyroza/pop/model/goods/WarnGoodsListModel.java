/*
 * Backs the warn goods list. It pages through GoodsApi.queryWarnGoodsList and offers the same
 * stock, price and shelf updates as GoodsListModel. Each request asks RetrofitCreateHelper for a
 * GoodsApi at GoodsApi.baseUrl and composes RxHelper.handleResult() onto it. The shared methods
 * call the same endpoints with the same arguments as GoodsListModel, so a change to one of those
 * endpoints affects both lists. No fields are held.
 */
package com.cyroza.pop.model.goods;

import com.cyroza.pop.api.GoodsApi;
import com.cyroza.pop.bean.goods.GoodsPriceBean;
import com.cyroza.pop.bean.goods.WarnGoodsListBean;
import com.cyroza.pop.contract.goods.WarnGoodsListContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class WarnGoodsListModel implements WarnGoodsListContract.IWarnGoodsListModel {
    public static WarnGoodsListModel newInstance() {
        return new WarnGoodsListModel();
    }

    @Override
    public Observable<WarnGoodsListBean> getGoodsList(String enterprisePin, int pageNum) {
        // Unlike GoodsListModel.getGoodsList, this takes no type argument; only enterprisePin and
        // the page number reach queryWarnGoodsList.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .queryWarnGoodsList(enterprisePin, pageNum)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<BaseInfo> updateGoodsStock(String id, String stockNum) {
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .updateGoodsStock(id, stockNum)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<GoodsPriceBean> submitUpdateGoodsPrice(String goodId, String operatorPrice) {
        // This follows the same two-endpoint price pattern as GoodsListModel:
        // submitUpdateGoodsPrice yields a GoodsPriceBean, while updateGoodsPrice below also sends
        // userId and yields a BaseInfo.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .submitUpdateGoodsPrice(goodId, operatorPrice)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<BaseInfo> updateGoodsPrice(String id, String price, String userId) {
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .updateGoodsPrice(id, price, userId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<BaseInfo> goodsModifyUpDown(String userId, String id, String state, String type) {
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .updateGoodsShelf(userId, id, state, type)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String systemId) {
        return null;
    }
}
