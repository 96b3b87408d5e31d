/*
 * Presenter for the refund and return order list: it pages through a shop's refund requests,
 * searches by refund code, and opens the detail screen on item click. pageIndex holds the next
 * page to request. loadLatestList(shopId) resets it to 1, and each page that returns orders
 * advances it, so loadMoreList(shopId) continues from the last successful page. loadingMore keeps
 * load-more requests from overlapping. Results reach the view only while it is attached, and each
 * subscription is added to the inherited mRxManager.
 */
package com.cyroza.pop.presenter.refundorder;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.bean.refundorder.ReOrdersBean;
import com.cyroza.pop.bean.refundorder.RefundOrderListBean;
import com.cyroza.pop.bean.refundorder.SearchReOrderBean;
import com.cyroza.pop.contract.refundorder.ReOrderListContract;
import com.cyroza.pop.model.refundorder.ReOrderListModel;
import com.cyroza.pop.ui.activity.refundorder.ReOrderDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @描述 　退款退货订单列表页的Presenter
 */

public class ReOrderListPresenter extends ReOrderListContract.ReOrderListPresenter {

    /**
     * Next one-based page to request. It advances only when a page returns at least one order, so
     * an empty or failed page is requested again.
     */
    private int pageIndex;
    /**
     * Set while a load-more request is outstanding. Both callbacks reset it before checking the
     * view, so it clears even when the view is gone.
     */
    private boolean loadingMore;

    public static ReOrderListPresenter createPresenter() {
        return new ReOrderListPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    public ReOrderListContract.IReOrderListModel createModel() {
        return ReOrderListModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void loadMoreList() {

    }

    @Override
    public void loadLatestList(String shopId) {
        // A refresh restarts paging. For example, pageIndex 5 after four pages is set to 1, then
        // becomes 2 once page 1 returns orders.
        pageIndex = 1;
        mIView.showLoadding();
        mRxManager.add(mIModel.getOrderRefundList(shopId, pageIndex).subscribe(new Consumer<RefundOrderListBean>() {
            @Override
            public void accept(RefundOrderListBean result) throws Exception {
                if (mIView != null){
                    if (result.getResult().getCode() == 200){
                        // A 200 response with a null or empty list shows the no-data state. A
                        // non-200 code is shown as a network error, the same as a thrown error.
                        if (result.getData().getOrders() != null && result.getData().getOrders().size() > 0){
                            List<ReOrdersBean> reOrders =  result.getData().getOrders();
                            pageIndex++;
                            mIView.updateContentList(reOrders);
                        } else {
                            mIView.showNoData();
                        }
                    } else {
                        mIView.showNetworkError();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null){
                    mIView.showNetworkError();
                }
            }
        }));
    }

    @Override
    public void loadMoreList(String shopId) {
        // A second call while one is pending is dropped, not queued, so a page cannot be requested
        // twice at once.
        if (!loadingMore){
            loadingMore = true;
            mRxManager.add(mIModel.getOrderRefundList(shopId, pageIndex).subscribe(new Consumer<RefundOrderListBean>() {
                @Override
                public void accept(RefundOrderListBean result) throws Exception {
                    loadingMore = false;
                    if (mIView == null) return;
                    if (result.getResult().getCode() == 200){
                        // With totalPage 2, after two loaded pages pageIndex is 3, so the page-3
                        // response reports no more data and pageIndex stays 3.
                        if (pageIndex <= result.getData().getTotalPage()) {
                            if (result.getData().getOrders() != null && result.getData().getOrders().size() > 0) {
                                pageIndex++;
                                mIView.updateContentList(result.getData().getOrders());
                            } else {
                                mIView.showNoMoreData();
                            }
                        } else {
                            mIView.showNoMoreData();
                        }
                    } else {
                        // A non-200 code on load-more shows the load-more error rather than the
                        // full-screen network error used on refresh.
                        mIView.showLoadMoreError();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    loadingMore = false;
                    if (mIView == null) return;
                    mIView.showLoadMoreError();
                }
            }));


        }
    }

    @Override
    public void searchOrderRefund(String refundCode, String shopId) {
        // An empty refund code skips the search silently.
        if (TextUtils.isEmpty(refundCode)){
            return;
        }
        mRxManager.add(mIModel.searchOrderRefund(refundCode, shopId).subscribe(new Consumer<SearchReOrderBean>() {
            @Override
            public void accept(SearchReOrderBean result) throws Exception {
                if (mIView != null){
                    // A non-200 code passes the server's message to failSearch, while a stream
                    // error goes to showNetworkError instead.
                    if (result.getResult().getCode() == 200){
                        mIView.successSearch(result.getData());
                    } else {
                        mIView.failSearch(result.getResult().getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null){
                    mIView.showNetworkError();
                }
            }
        }));
    }

    @Override
    public void onItemClick(int position, ReOrdersBean reOrdersBean) {
        Bundle bundle = new Bundle();
        // Only the request id is put in the bundle, under the key requestId.
        bundle.putString("requestId", reOrdersBean.getRequestId());
        mIView.startNewActivity(ReOrderDetailActivity.class, bundle);
    }

    @Override
    public void onItemClick(int position, Object item, int type) {
        // The generic item is cast to ReOrdersBean, so any other item type throws
        // ClassCastException.
        handleItemClick(position, (ReOrdersBean) item, type);
    }

    public void handleItemClick(int position, ReOrdersBean refundOrderBean, int type) {

    }

    @Override
    public void getOrderRefundInfo(String orderId, String requestId) {

    }
}
