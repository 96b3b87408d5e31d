/*
 * Loads a paged order list for one order status into the view, with no count handling.
 * loadLatestList restarts at page 1. loadMoreList requests the page in pageIndex and advances it
 * by one for each non-empty page. loadingMore blocks overlapping loadMoreList calls and is cleared
 * in both callbacks. A tapped row opens OrderDetailActivity with the sub-order id and order state.
 */
package com.cyroza.pop.presenter.order;

import android.os.Bundle;

import com.cyroza.pop.bean.order.OrderListInfo;
import com.cyroza.pop.bean.order.OrdersBean;
import com.cyroza.pop.contract.order.OrderListContract;
import com.cyroza.pop.model.order.OrderListModel;
import com.cyroza.pop.ui.activity.order.OrderDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class OrderListPresenter extends OrderListContract.OrderListPresenter {

    /**
     * Next page to request. It is 1-based, reset by loadLatestList and raised after each non-empty
     * page.
     */
    private int pageIndex;
    private boolean loadingMore;//正在加载分页数据，防止重复触发加载

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void onItemClick(int position, Object item,String orderState) {
        openOrderDetail(position, (OrdersBean) item,orderState);
    }

    public static OrderListPresenter create() {
        return new OrderListPresenter();
    }

    public OrderListContract.IOrderListModel createModel() {
        return OrderListModel.newInstance();
    }

    @Override
    public void loadLatestList(String storeId,String orderStatus) {
        // Restarts paging, so a refresh after page 3 asks for page 1 again.
        pageIndex = 1;
        mIView.showLoadding();
        mRxManager.register(mIModel.getOrdersList(storeId, pageIndex,orderStatus).subscribe(new Consumer<OrderListInfo>() {
            @Override
            public void accept(OrderListInfo bean) throws Exception {
                if (mIView == null)
                    return;
                mIView.hideLoadding();
                if (bean.getResult().getCode() == 200) {
                    // An empty first page shows no data, and a non-200 code is shown as a network
                    // error.
                    if (bean.getData().getOrders() != null && bean.getData().getOrders().size() > 0) {
                        List<OrdersBean> orderList = bean.getData().getOrders();
                        pageIndex++;
                        mIView.updateContentList(orderList);
                    } else {
                        mIView.showNoData();
                    }
                } else {
                    mIView.showNetworkError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView == null)
                    return;
                mIView.hideLoadding();
                // Errors on refresh reach the user only while the view reports itself visible.
                if (mIView.isVisiable())
                    mIView.showNetworkError();
            }
        }));
    }

    /**
     * Parameterless overload required by the contract; it does nothing here.
     */
    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadMoreList(String storeId,String orderStatus) {
        // Ignores the call while a page request is still pending.
        if (loadingMore)
            return;
        loadingMore = true;
        mRxManager.register(mIModel.getOrdersList(storeId, pageIndex, orderStatus).subscribe(new Consumer<OrderListInfo>() {
            @Override
            public void accept(OrderListInfo bean) throws Exception {
                // Reset before the view check, so a detached view cannot leave paging blocked.
                loadingMore = false;
                if (mIView == null)
                    return;
                if (bean.getResult().getCode() == 200) {
                    // With pageIndex 5 and totalPage 4, no more data is shown and no request for
                    // later pages follows.
                    if (pageIndex <= bean.getData().getTotalPage()) {
                        if (bean.getData().getOrders() != null && bean.getData().getOrders().size() > 0) {
                            pageIndex++;
                            mIView.updateContentList(bean.getData().getOrders());
                        } else {
                            mIView.showNoMoreData();
                        }
                    } else {
                        mIView.showNoMoreData();
                    }
                } else {
                    mIView.showLoadMoreError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadingMore = false;
                if (mIView == null)
                    return;
                mIView.showLoadMoreError();
            }
        }));
    }

    /**
     * Parameterless overload required by the contract; it does nothing here.
     */
    @Override
    public void loadMoreList() {

    }

    /**
     * Casts nothing itself: onItemClick has already cast the row to OrdersBean. The extras keys
     * "subOrderId" and "orderState" are what the detail screen receives.
     */
    public void openOrderDetail(int position, OrdersBean bean,String orderState) {
        Bundle mBundle = new Bundle();
        mBundle.putString("subOrderId", bean.getSubOrderId());
        mBundle.putString("orderState", orderState);
        mIView.startNewActivity(OrderDetailActivity.class, mBundle);
    }

    @Override
    public void onStart() {

    }
}
