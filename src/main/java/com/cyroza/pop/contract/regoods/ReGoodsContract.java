/*
 * Defines the roles for the tabbed return-goods screen. The model supplies tab titles directly,
 * per-tab counts for a shop and a search by refund order number. The presenter routes each result
 * to the view as a tab list, a count update, or a search success or failure. failSearch is handed
 * the number that was searched.
 */
package com.cyroza.pop.contract.regoods;

import com.cyroza.pop.bean.regoods.ReGoodsNumbean;
import com.cyroza.pop.bean.regoods.SearchReGoodsBean;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

import io.reactivex.Observable;

public interface ReGoodsContract {
    interface IReGoodsModel extends IBaseModel {
        String[] getTabs();

        Observable<ReGoodsNumbean> getReGoodsTabNum(String shopId);

        Observable<SearchReGoodsBean> searchOrderBackByNo(String userId, String refundOrderNo);
    }

    abstract class ReGoodsPresenter extends BasePresenter<IReGoodsModel, IReGoodsView> {
        public abstract void getTabList();

        public abstract void getBackOrderUpdateCount(String shopId);

        public abstract void searchOrderBackByNo(String userId, String refundOrderNo);
    }

    interface IReGoodsView extends IBaseModel {
        void showNetworkError();

        void showTabList(String[] tabsList);

        void showToast(String msg);

        void failUpdate();

        void updateOrderNum(ReGoodsNumbean.DataBean data);

        void successSearch(SearchReGoodsBean.DataBean data);

        void failSearch(String orderNo);
    }
}
