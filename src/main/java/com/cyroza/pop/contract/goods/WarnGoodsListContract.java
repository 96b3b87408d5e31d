/*
 * Warning goods list that takes its tabs model, tabs view and BaseMsgPresenter from BaseContract,
 * not from BaseTabsContract like the other goods lists. The model pages by shop and int index and
 * offers two price calls, a stock update and listing up or down as Observables. The view gets one
 * success callback per operation and a list update with no tab index.
 */
package com.cyroza.pop.contract.goods;

import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.bean.goods.GoodsPriceBean;
import com.cyroza.pop.bean.goods.WarnGoodsListBean;
import com.cyroza.pop.popcomlib.base.BaseContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.Observable;

import java.util.List;

public interface WarnGoodsListContract {

    interface IWarnGoodsListModel extends BaseContract.IBaseTabsModel {
        /**
         * Only shopId and a page index are passed; no page size appears in this call.
         */
        Observable<WarnGoodsListBean> getGoodsList(String shopId, int pageIndex);
        Observable<GoodsPriceBean> submitUpdateGoodsPrice(String goodsId, String price);
        Observable<BaseInfo> updateGoodsStock(String shopId, String goodsStatus);
        Observable<BaseInfo> updateGoodsPrice(String goodsId, String skuId, String cashGoodSingle);
        Observable<BaseInfo> goodsModifyUpDown(String shopId, String skuId, String operation, String operationDeclare);
    }

    interface IWarnGoodsListView extends BaseContract.IBaseTabsView<GoodsBean> {
        void successPrice();
        void successModify();
        void successStock();
        /**
         * No tab index is passed, unlike the goods list view in GoodsListContract.
         */
        void updateContentList(List<GoodsBean> goodsBeanList);
    }

    abstract class WarnGoodsListPresenter extends BaseContract.BaseMsgPresenter<IWarnGoodsListModel, IWarnGoodsListView,GoodsBean> {
        /**
         * These take only shopId while the model needs an int page index, so the implementation
         * keeps the page number between loadLatestList and loadMoreList.
         */
        public abstract void loadLatestList(String shopId);
        public abstract void loadMoreList(String shopId);
        abstract public void submitUpdateGoodsPrice(String goodsId, String skuId, String imageUrl,String cashGoodSingle);
        abstract public void goodsModifyUpDown(String shopId, String skuId, String operation, String operationDeclare);
        abstract public void updateGoodsStock(String shopId, String goodsStatus);
        abstract public void updateGoodsPrice(String goodsId, String skuId, String cashGoodSingle);
        public abstract void setmCurrentIndex();
    }
}
