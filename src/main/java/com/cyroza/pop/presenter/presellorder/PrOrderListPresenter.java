/*
 * Presenter for the presale order list: it pages through a shop's orders, searches by sub-order
 * id, and opens the detail screen on item click. pageIndex holds the next page to request.
 * loadLatestList(shopId) resets it to 1, and each page that returns orders advances it by one, so
 * loadMoreList(shopId) continues from the last successful page. loadingMore stops load-more
 * requests from overlapping. Responses reach the view only while it is attached, and every
 * subscription is added to the inherited mRxManager.
 */
package com.cyroza.pop.presenter.presellorder;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.bean.presellorder.PrOrderBean;
import com.cyroza.pop.bean.presellorder.PrSellOrderListBean;
import com.cyroza.pop.bean.presellorder.SearchPrOrderBean;
import com.cyroza.pop.contract.presellorder.PrOrderListContract;
import com.cyroza.pop.model.presellorder.PrOrderListModel;
import com.cyroza.pop.ui.activity.presellorder.PrOrderDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @描述 　预售订单列表页面的Presenter
 */

public class PrOrderListPresenter extends PrOrderListContract.PrOrderListPresenter {

    /**
     * Next one-based page to request. It is bumped only after a page returns at least one order,
     * so an empty or failed page is asked for again on the next load-more.
     */
    private int pageIndex;
    /**
     * True while a load-more request is outstanding. Both callbacks clear it, so a later call can
     * retry after an error.
     */
    private boolean loadingMore;


    public static PrOrderListPresenter createPresenter() {
        return new PrOrderListPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    public PrOrderListContract.IPrOrderListModel createModel() {
        return PrOrderListModel.newInstance();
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
        // A refresh discards the paging position. For example, after pages 1 to 3 pageIndex is 4;
        // this sets it to 1, and it becomes 2 once page 1 returns orders.
        pageIndex = 1;
        mIView.showLoadding();
        mRxManager.add(mIModel.getPreSellOrderList(shopId, pageIndex).subscribe(new Consumer<PrSellOrderListBean>() {
            @Override
            public void accept(PrSellOrderListBean result) throws Exception {
                if (mIView != null){
                    if (result.getResult().getCode() == 200){
                        // A 200 response with a null or empty order list shows the no-data state.
                        // A non-200 code shows a network error, the same as a thrown error.
                        if (result.getData().getOrders() != null && result.getData().getOrders().size() > 0){
                            List<PrOrderBean> prOrders =  result.getData().getOrders();
                            pageIndex++;
                            mIView.updateContentList(prOrders);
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
        // Calls made while a request is outstanding are ignored rather than queued.
        if (!loadingMore){
            loadingMore = true;
            mRxManager.add(mIModel.getPreSellOrderList(shopId, pageIndex).subscribe(new Consumer<PrSellOrderListBean>() {
                @Override
                public void accept(PrSellOrderListBean result) throws Exception {
                    loadingMore = false;
                    if (mIView == null) return;
                    if (result.getResult().getCode() == 200){
                        // With totalPage 3 and pageIndex 4 after three loaded pages, the page-4
                        // response lands here and reports no more data. pageIndex stays 4, so
                        // later calls keep reporting the end.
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
    public void searchPreSellOrderList(String orderSubId, String shopId) {
        // An empty sub-order id skips the search without telling the view.
        if (TextUtils.isEmpty(orderSubId)){
            return;
        }
        mRxManager.add(mIModel.searchPreSellOrderList(orderSubId, shopId).subscribe(new Consumer<SearchPrOrderBean>() {
            @Override
            public void accept(SearchPrOrderBean result) throws Exception {
                if (mIView != null){
                    // Any non-200 code and any stream error both end in failSearch with no
                    // message, so the view sees them the same way.
                    if (result.getResult().getCode() == 200){
                        mIView.successSearch(result.getData());
                    } else {
                        mIView.failSearch();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mIView != null){
                    mIView.failSearch();
                }
            }
        }));
    }

    @Override
    public void onItemClick(int position, PrOrderBean prOrderBean) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the sub-order id, under the key subOrderId.
        bundle.putString("subOrderId", prOrderBean.getSubOrderId());
        mIView.startNewActivity(PrOrderDetailActivity.class, bundle);
    }

    @Override
    public void onItemClick(int position, Object item, int type) {
        // The generic item is cast to PrOrderBean, so any other item type throws
        // ClassCastException.
        handleItemClick(position, (PrOrderBean) item, type);
    }

    public void handleItemClick(int position, PrOrderBean prOrderBean, int type) {

    }
}
