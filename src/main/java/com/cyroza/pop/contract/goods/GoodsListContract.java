/*
 * Goods management list with status tabs, on the BaseTabsContract roles. The model pages goods by
 * status and runs per-item operations: price change, listing up or down, delete, release request,
 * stock update, search and share info, each returning an Observable. The view has one success
 * callback per operation, a list update tagged with a tab index, and a share dialog fed with
 * ShareInfo.
 */
package com.cyroza.pop.contract.goods;

import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.bean.goods.GoodsListBean;
import com.cyroza.pop.bean.goods.GoodsPriceBean;
import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.bean.goods.ShareInfo;
import com.cyroza.pop.contract.order.BaseTabsContract;
import com.cyroza.pop.popcomlib.base.BaseInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * 显示商品分类列表的契约类
 */
public interface GoodsListContract {

    interface IGoodsListModel extends BaseTabsContract.IBaseTabsModel {
        /**
         * Both paging values are ints here, while loadMoreListBySearch takes an int index and a
         * String size.
         */
        Observable<GoodsListBean> getGoodsList(String goodsStatus, int pageIndex, int pageSize);
        /**
         * Two price calls exist: this one takes no SKU id and returns a GoodsPriceBean, while
         * updateGoodsPrice takes a SKU id and returns a BaseInfo.
         */
        Observable<GoodsPriceBean> submitUpdateGoodsPrice(String goodsId, String price);
        Observable<BaseInfo> goodsModifyUpDown(String goodsId, String skuId, String operation, String operationDeclare);
        Observable<BaseInfo> deleteGoodsList(String goodsId, String skuId);
        Observable<BaseInfo> applyRelease(String goodsId, String skuId);
        Observable<BaseInfo> updateGoodsStock(String shopId, String goodsStatus);
        Observable<BaseInfo> updateGoodsPrice(String goodsId, String skuId, String price);
        Observable<SearchGoodsInfo> loadMoreListBySearch(String goodsId, int pageIndex, String pageSize);
        Observable<ShareInfo> getShareInfo(String goodsId, String activityScene);
    }

    interface IGoodsListView  extends BaseTabsContract.IBaseTabsView<GoodsBean> {
        void successPrice();
        void successModify();
        void successDelete();
        void successApply();
        void successStock();
        /**
         * The index tells the view which status tab the list is for.
         */
        void updateContentList(List<GoodsBean> goodsBeanList,int index);
        /**
         * Receives the ShareInfo that getShareInfo produces, for the view to display.
         */
        void toastShareDialog(ShareInfo shareInfo);
    }

    abstract class GoodsListPresenter extends BaseTabsContract.BaseTabsPresenter<IGoodsListModel, IGoodsListView,GoodsBean> {
        /**
         * Only shopId and a page index are passed, so page size comes from the implementation.
         */
        public abstract void loadLatestList(String shopId, int pageIndex);
        public abstract void loadMoreList(String shopId, int pageIndex);
        public abstract void loadMoreListBySearch(String goodsId, String pageSize);
        /**
         * Carries an image URL and a SKU id that the model's submitUpdateGoodsPrice does not take,
         * so the implementation chooses what to forward.
         */
        abstract public void submitUpdateGoodsPrice(String goodsId, String skuId, String imageUrl,String cashGoodSingle);
        abstract public void goodsModifyUpDown(String shopId, String skuId, String operation, String operationDeclare);
        abstract public void deleteGoodsList(String goodsStatus, String skuId);
        abstract public void applyRelease(String goodsStatus, String skuId);
        abstract public void updateGoodsStock(String shopId, String goodsStatus);
        abstract public void updateGoodsPrice(String goodsId, String skuId, String cashGoodSingle);
        abstract public void getShareInfo(String goodsId, String activityScene);

        public abstract void setmCurrentIndex();

        public abstract void setmCurrentIndex1();
    }
}
