/*
 * Goods detail search screen: the model supplies tab titles and looks up one item by goods id and
 * SKU id as an Observable. The view shows tabs, a found DataBean or a failure message, and the
 * presenter has one method for each model call.
 */
package com.cyroza.pop.contract.goods;

import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

/**
 * 搜索商品详情的契约类
 */
public interface GoodsContract {

    interface IGoodsModel extends IBaseModel {
        String[] getTabs();

        Observable<SearchGoodsInfo> searchGoodsById(String goodsId, String skuId);
    }

    interface IGoodsView extends IBaseModel {
        void showTabList(String[] tabs);

        void showNetworkError();

        void showToast(String msg);

        void successSearch(SearchGoodsInfo.DataBean dataBean);

        void failSearch(String msg);
    }

    abstract class GoodsPresenter extends BasePresenter<IGoodsModel, IGoodsView> {
        abstract public void getTabList();

        abstract public void searchGoodsById(String goodsId,String skuId);
    }
}
