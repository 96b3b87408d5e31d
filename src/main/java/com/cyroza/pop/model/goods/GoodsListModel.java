/*
 * Each method turns one goods-list request into a call on the GoodsApi service. It asks
 * RetrofitCreateHelper for a GoodsApi at GoodsApi.baseUrl, calls one endpoint with its arguments
 * unchanged, and composes RxHelper.handleResult() onto the resulting Observable before returning
 * it. The class has no fields, so instances share no state and the methods may be called in any
 * order.
 */
package com.cyroza.pop.model.goods;

import com.cyroza.pop.api.GoodsApi;
import com.cyroza.pop.bean.goods.GoodsListBean;
import com.cyroza.pop.bean.goods.GoodsPriceBean;
import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.bean.goods.ShareInfo;
import com.cyroza.pop.contract.goods.GoodsListContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class GoodsListModel implements GoodsListContract.IGoodsListModel {

    /**
     * Static factory that returns a new instance on every call; since the class holds nothing,
     * separate instances behave the same.
     */
    public static GoodsListModel newInstance() {
        return new GoodsListModel();
    }

    @Override
    public Observable<GoodsListBean> getGoodsList(String enterprisePin, int type, int pageNum) {
        // A GoodsApi service is requested from RetrofitCreateHelper on every call rather than kept
        // in a field. The type and the page number go to querySellGoods unchanged, so paging
        // starts from whatever number the caller passes.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .querySellGoodsList(enterprisePin, type, pageNum)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<SearchGoodsInfo> loadMoreListBySearch(String enterpriseName, int pageNum, String searchInfo) {
        // searchInfo is passed last to searchSellGoods. GoodsModel.searchGoodsById uses the same
        // endpoint but fixes the page at 1, while this method lets the caller choose the page.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .searchSellGoods(enterpriseName, pageNum, searchInfo)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<BaseInfo> updateGoodsStock(String id, String stockNum) {
        // stockNum stays a String all the way to the service, so this class does no numeric
        // parsing or range check on it.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .updateGoodsStock(id, stockNum)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<ShareInfo> getShareInfo(String enterprisePin, String skuId) {
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .getShareInfo(enterprisePin, skuId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<GoodsPriceBean> submitUpdateGoodsPrice(String goodId, String operatorPrice) {
        // The two price methods hit different endpoints. submitUpdateGoodsPrice sends goodId and
        // operatorPrice and yields a GoodsPriceBean. updateGoodsPrice below also sends userId and
        // yields only a BaseInfo.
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
        // goodsModifyUpDown maps onto updateGoodsShelf, passing state and type as strings without
        // reading them.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .updateGoodsShelf(userId, id, state, type)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<BaseInfo> deleteGoodsList(String userId, String skuIdStr) {
        // skuIdStr is forwarded as one String, with no splitting or checks here. applyRelease
        // below takes the same pair of arguments but calls a different endpoint.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .deleteGoodsList(userId, skuIdStr)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<BaseInfo> applyRelease(String userId, String skuIdStr) {
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .applyRelease(userId, skuIdStr)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> recordItemIsRead(String systemId) {
        return null;
    }
}
