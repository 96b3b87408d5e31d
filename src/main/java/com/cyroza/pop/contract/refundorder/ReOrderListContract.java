/*
 * Defines the roles for the refund order list on the shared BaseContract tabs. The model pages
 * refunds by user id and page number, searches by order number and fetches one refund's detail.
 * The presenter wraps these as latest, more, item-click, search and detail actions over
 * ReOrdersBean rows.
 */
package com.cyroza.pop.contract.refundorder;

import com.cyroza.pop.bean.refundorder.ReOrderDetailBean;
import com.cyroza.pop.bean.refundorder.ReOrdersBean;
import com.cyroza.pop.bean.refundorder.RefundOrderListBean;
import com.cyroza.pop.bean.refundorder.SearchReOrderBean;
import com.cyroza.pop.popcomlib.base.BaseContract;

import io.reactivex.Observable;

public interface ReOrderListContract {
    interface IReOrderListModel extends BaseContract.IBaseTabsModel {
        Observable<RefundOrderListBean> getOrderRefundList(String userId, int pageNum);

        Observable<SearchReOrderBean> searchOrderRefund(String userId, String orderNo);

        Observable<ReOrderDetailBean> getOrderRefundInfo(String orderNo, String shopId);
    }

    abstract class ReOrderListPresenter extends BaseContract.BaseMsgPresenter<IReOrderListModel, IReOrderListView, ReOrdersBean> {
        public abstract void loadLatestList(String userId); //加载最新

        public abstract void loadMoreList(String userId);  //加载更多

        public abstract void onItemClick(int position, ReOrdersBean mData);

        public abstract void searchOrderRefund(String userId, String orderNo);

        public abstract void getOrderRefundInfo(String orderId, String shopId);

    }

    interface IReOrderListView extends BaseContract.IBaseTabsView<ReOrdersBean> {
        void successSearch(SearchReOrderBean.DataBean data);

        /**
         * Carries a message, so the view can say why the search failed.
         */
        void failSearch(String msg);

        void updateToken();
    }
}
