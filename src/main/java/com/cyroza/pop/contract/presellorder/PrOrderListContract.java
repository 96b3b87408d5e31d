/*
 * Defines the roles for the presale order list on the shared BaseContract tab model and message
 * presenter. The model pages orders by shop id, searches by order number and fetches one order's
 * detail. The presenter adds latest, more, item-click and search actions over PrOrderBean rows.
 */
package com.cyroza.pop.contract.presellorder;

import com.cyroza.pop.bean.presellorder.PrOrderBean;
import com.cyroza.pop.bean.presellorder.PrOrderDetailBean;
import com.cyroza.pop.bean.presellorder.PrSellOrderListBean;
import com.cyroza.pop.bean.presellorder.SearchPrOrderBean;
import com.cyroza.pop.popcomlib.base.BaseContract;

import io.reactivex.Observable;

public interface PrOrderListContract {
    interface IPrOrderListModel extends BaseContract.IBaseTabsModel {
        Observable<PrSellOrderListBean> getPreSellOrderList(String shopId, int page);

        /**
         * Takes no page number, unlike the list call.
         */
        Observable<SearchPrOrderBean> searchPreSellOrderList(String shopId, String orderNo);

        Observable<PrOrderDetailBean> getPreSellOrderInfo(String orderNo, String shopId);

    }

    abstract class PrOrderListPresenter extends BaseContract.BaseMsgPresenter<IPrOrderListModel, IPrOrderListView, PrOrderBean> {
        public abstract void loadLatestList(String shopId); //加载最新

        public abstract void loadMoreList(String shopId);  //加载更多

        /**
         * Receives both the position and the clicked row, so the handler need not look the row up
         * again.
         */
        public abstract void onItemClick(int position, PrOrderBean mData);  //列表项点击事件

        public abstract void searchPreSellOrderList(String shopId, String orderNo);
    }

    interface IPrOrderListView extends BaseContract.IBaseTabsView<PrOrderBean> {
        void successSearch(SearchPrOrderBean.DataBean data);

        void failSearch();

        void updateToken();
    }
}
