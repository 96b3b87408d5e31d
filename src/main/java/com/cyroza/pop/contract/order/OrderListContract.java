package com.cyroza.pop.contract.order;

import com.cyroza.pop.bean.order.OrderListInfo;
import com.cyroza.pop.bean.order.OrdersBean;

import io.reactivex.Observable;

public interface OrderListContract {

    /**
     * Adds nothing to the generic tabs view; its rows are OrdersBean.
     */
    interface IOrderListView extends BaseTabsContract.IBaseTabsView<OrdersBean> {
    
    }

    interface IOrderListModel extends BaseTabsContract.IBaseTabsModel {

        /**
         * operatorId is an int here but missing from the presenter methods, so the presenter
         * implementation has to supply it.
         */
        Observable<OrderListInfo> getOrdersList(String orderStatus, int operatorId, String token);
    }

    abstract class OrderListPresenter extends BaseTabsContract.BaseTabsPresenter<IOrderListModel, IOrderListView, OrdersBean> {

        public abstract void loadLatestList(String orderStatus, String token);

        public abstract void loadMoreList(String orderStatus, String token);
    }

    interface IOrderCountListView extends BaseTabsContract.IBaseOrderTabsView<OrdersBean> {
      
    }

    /**
     * Shares IOrderListModel with OrderListPresenter and differs only in its view type,
     * IBaseOrderTabsView.
     */
    abstract class OrderCountListPresenter extends BaseTabsContract.BaseTabsPresenter<IOrderListModel, IOrderCountListView, OrdersBean>{

        public abstract void loadLatestList(String orderStatus, String token);

        public abstract void loadMoreList(String orderStatus, String token);

    }

}
