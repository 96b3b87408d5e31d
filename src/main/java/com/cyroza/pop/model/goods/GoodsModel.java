/*
 * Supplies the tab labels for a goods screen and one search, which calls GoodsApi.searchSellGoods
 * through RetrofitCreateHelper with RxHelper.handleResult() composed on.
 */
package com.cyroza.pop.model.goods;

import com.cyroza.pop.api.GoodsApi;
import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.contract.goods.GoodsContract;
import com.cyroza.pop.popcomlib.base.BaseModel;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.helper.RxHelper;

import io.reactivex.Observable;

public class GoodsModel extends BaseModel implements GoodsContract.IGoodsModel {

    public static GoodsModel newInstance() {
        return new GoodsModel();
    }

    @Override
    public Observable<SearchGoodsInfo> searchGoodsById(String enterpriseName, String info) {
        // The page is fixed at 1, so this returns only the first page of results.
        // GoodsListModel.loadMoreListBySearch takes the page as a parameter for the same endpoint.
        return RetrofitCreateHelper
                .create(GoodsApi.class, GoodsApi.baseUrl)
                .searchSellGoods(enterpriseName, 1, info)
                .compose(RxHelper.handleResult());
    }

    @Override
    public String[] getTabs() {
        // A new four-element array is built on every call, so a caller that changes it does not
        // affect later calls.
        return new String[]{"全部", "出售中", "待售中", "已冻结"};
    }
}
