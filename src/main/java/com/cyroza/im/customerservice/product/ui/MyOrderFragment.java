/*
 * Shows the user's orders as a paged, pull-to-refresh list and requests each page by number
 * through the presenter. Like the other product fragments, it builds its views in onViewCreated,
 * loads page 1, and changes mCurrentPage on refresh, retry and load-more before calling loadData.
 * Before the orders are shown, arrangeData copies each order's status, time, ids, amount and
 * detail URL onto every product of that order, changing the response beans in place. Whether more
 * pages exist depends on the page count the server returns in pageInfo.
 */
package com.cyroza.im.customerservice.product.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.business.base.ui.BaseMvpFragment;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.pullrefresh.OnRefreshListener;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.customerservice.product.adapter.MyOrderListAdapter;
import com.cyroza.im.customerservice.product.bean.MaterialOrderResponse;
import com.cyroza.im.customerservice.product.bean.MyOrderBean;
import com.cyroza.im.customerservice.product.bean.OrderProductInfo;
import com.cyroza.im.customerservice.product.presenter.MyOrderPresenter;
import com.cyroza.im.customerservice.product.view.MyOrderView;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

public class MyOrderFragment extends BaseMvpFragment<MyOrderView, MyOrderPresenter> implements EmptyViewBox.OnEmptyClickListener,
        OnRefreshListener, MyOrderView {

    private PullableListView mOrderLv;
    private PullToRefreshLayout mOrderPullLv;
    private MyOrderListAdapter mMyOrderListAdapter;
    /**
     * Page last requested, starting at 1; on failure it is rolled back, and it decides whether a
     * response replaces the list or is appended to it.
     */
    private int mCurrentPage = 1;
    private EmptyViewBox mDefaultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_chat_product_order_fragment, parent, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            initView(view);
            loadData();
        }
    }

    private void initView(View view) {
        mOrderLv = (PullableListView) view.findViewById(R.id.im_chat_product_order_lv);
        mOrderPullLv = (PullToRefreshLayout) view.findViewById(R.id.im_chat_product_order_parent);
        mMyOrderListAdapter = new MyOrderListAdapter(getActivity());
        mOrderLv.setAdapter(mMyOrderListAdapter);
        mOrderLv.setOnRefreshListener(this);
        initEmptyView();
    }


    private void initEmptyView() {
        mDefaultView = new EmptyViewBox(getActivity(), mOrderPullLv);
        mDefaultView.setOnEmptyClickListener(this);
    }

    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(getContext());
    }

    @Override
    public MyOrderPresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        mOrderLv.setFooterState(4);
        loadData();
    }

    @Override
    public void onLoadMore() {
        mCurrentPage++;
        loadData();
    }

    @Override
    public void reload(View view) {
        mCurrentPage = 1;
        loadData();
    }


    private void loadData() {
        // The page is sent as a decimal string, so page 2 is sent as "2".
        getPresenter().loadOrderList(String.valueOf(mCurrentPage));
    }

    @Override
    public void handleDialog(boolean isShow) {
        if (isShow) {
            if (mContext != null && !mContext.isFinishing()) {
                showLoadingDialog();
            }
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onEmptyBoxForNetWorkFail() {
        // Unlike onRequestFail, this only swaps in the no-network view: it leaves the loading
        // dialog, the footer and mCurrentPage as they are.
        if (mDefaultView != null) {
            mDefaultView.showNoNetwork();
        }
    }

    @Override
    public void onRequestFail() {
        dismissLoadingDialog();
        // hasMore stays true so load-more can be retried. A failed page 1 shows the failed view,
        // and a failed later page rolls mCurrentPage back by one so the same page is requested
        // again.
        mOrderLv.onLoadMoreComplete(false);
        mOrderLv.setHasMore(true);
        if (1 == mCurrentPage) {
            mDefaultView.showLoadFailedView();
        } else {
            mCurrentPage--;
        }
    }


    @Override
    public void setData(MaterialOrderResponse response) {
        if (response != null && !ListUtils.isEmpty(response.orderlist)) {
            if (mDefaultView != null) {
                mDefaultView.hideEmptyView();
            }
            // arrangeData changes the response's own order list and returns that same list.
            List<MyOrderBean> orderList = arrangeData(response);
            // Page 1 clears the adapter and scrolls to the top; later pages are appended after the
            // rows already shown.
            if (mCurrentPage == 1) {
                mMyOrderListAdapter.clearData();
                mOrderLv.setSelection(0);
            }
            mMyOrderListAdapter.appendData(orderList);
            try {
                // If pageInfo is null, there are no more pages. With a pagecount of 3, pages 1 and
                // 2 keep hasMore true and page 3 ends paging. Any exception here also ends paging.
                if (response.pageInfo != null && mCurrentPage < response.pageInfo.pagecount) {
                    mOrderLv.setHasMore(true);
                } else {
                    mOrderLv.setHasMore(false);
                }
            } catch (Exception e) {
                mOrderLv.setHasMore(false);
            }
        } else {
            // An empty answer for page 1 shows the no-orders message; for a later page it only
            // stops paging.
            if (mCurrentPage == 1) {
                mDefaultView.showEmptyView(mContext.getString(R.string.im_customer_no_order));
            } else {
                mOrderLv.setHasMore(false);
            }
        }
        // The footer is closed as successful for every answered response, including an empty one.
        mOrderLv.onLoadMoreComplete(true);
    }

    // 将订单级信息复制到其中每个商品上
    private List<MyOrderBean> arrangeData(MaterialOrderResponse response) {
        // Returns the same list, in the same order and size. A null or empty list is returned
        // unchanged.
        List<MyOrderBean> myOrderBeans = response.orderlist;
        if (myOrderBeans != null && myOrderBeans.size() > 0) {
            MyOrderBean myOrderBean;
            for (int i = 0; i < myOrderBeans.size(); i++) {
                // Orders whose product list is null or empty are skipped, so they have no products
                // to update.
                if (myOrderBeans.get(i).orderProducts != null && myOrderBeans.get(i).orderProducts.size() > 0) {
                    myOrderBean = myOrderBeans.get(i);
                    for (int j = 0; j < myOrderBean.orderProducts.size(); j++) {
                        OrderProductInfo orderProductInfo = myOrderBean.orderProducts.get(j);
                        // These assignments overwrite whatever values the products already held
                        // for these eight fields.
                        orderProductInfo.orderStatus = myOrderBean.orderStatus;
                        orderProductInfo.submitTime = myOrderBean.submitTime;
                        orderProductInfo.orderId = myOrderBean.orderId;
                        orderProductInfo.shipId = myOrderBean.shipId;
                        orderProductInfo.orderSource = myOrderBean.orderSource;
                        orderProductInfo.orderTotalAmount = myOrderBean.orderTotalAmount;
                        orderProductInfo.detailUrl = myOrderBean.detailUrl;
                        orderProductInfo.orderStatusCode = myOrderBean.orderStatusCode;
                    }
                }
            }
        }
        return myOrderBeans;
    }
}
