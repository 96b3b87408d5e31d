/*
 * Defines the paged return-goods list on the shared tab contract. The model fetches one page by
 * user, current tab and page number, and checks whether an order is being processed. The presenter
 * offers latest and more loading per tab plus that check, whose outcome reaches the view as
 * successCheck or failedCheck.
 */
package com.cyroza.pop.contract.regoods;

import com.cyroza.pop.bean.regoods.CheckProcessBean;
import com.cyroza.pop.bean.regoods.ReGoodsBean;
import com.cyroza.pop.bean.regoods.ReGoodsListBean;
import com.cyroza.pop.contract.order.BaseTabsContract;

import io.reactivex.Observable;

public interface ReGoodsListContract {
    interface IReGoodsListModel extends BaseTabsContract.IBaseTabsModel {
        Observable<ReGoodsListBean> getOrderBackList(String userId, String mCurrentTab, int pageNum);

        Observable<CheckProcessBean> checkProcessingStatus(String orderId, String shopId);
    }

    abstract class ReGoodsListPresenter extends BaseTabsContract.BaseTabsPresenter<IReGoodsListModel, IReGoodsListView, ReGoodsBean> {
        public abstract void loadLatestList(String shopId, String mCurrentTab);  //加载最新

        public abstract void loadMoreList(String shopId, String mCurrentTab);  //加载更多

        public abstract void checkProcessingStatus(String orderId, String orderNo);
    }

    interface IReGoodsListView extends BaseTabsContract.IBaseTabsView<ReGoodsBean> {
        void successCheck();

        void failedCheck();
    }
}
