/*
 * Shows the customer's cart contents as a pull-to-refresh list, loaded through the presenter with
 * a page number sent as a string. Its lifecycle matches the other product fragments: views are
 * built in onViewCreated and page 1 is loaded, while refresh, retry and load-more change
 * mCurrentPage before loadData. Every hasMore assignment in this file passes false, so the list is
 * handled as a single batch. arrangeData turns each cart entry's groups of items into a flat list
 * of new ShopInfo objects, stored on the entry before the list reaches the adapter.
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
import com.cyroza.im.customerservice.product.adapter.MyOrderedListAdapter;
import com.cyroza.im.customerservice.product.bean.MaterialOrderResponse;
import com.cyroza.im.customerservice.product.bean.MaterialOrderedResponse;
import com.cyroza.im.customerservice.product.bean.MyOrderBean;
import com.cyroza.im.customerservice.product.bean.MyOrderedBean;
import com.cyroza.im.customerservice.product.bean.OrderProductInfo;
import com.cyroza.im.customerservice.product.presenter.MyOrderedPresenter;
import com.cyroza.im.customerservice.product.view.MyOrderedView;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderedFragment extends BaseMvpFragment<MyOrderedView, MyOrderedPresenter> implements EmptyViewBox.OnEmptyClickListener,
        OnRefreshListener, MyOrderedView {

    private PullableListView mOrderLv;
    private PullToRefreshLayout mOrderPullLv;
    private MyOrderedListAdapter mMyOrderListAdapter;
    /**
     * Starts at 1, resets to 1 on refresh or retry, and is only raised by onLoadMore; nothing in
     * this file lowers it after a failure.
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
        mMyOrderListAdapter = new MyOrderedListAdapter(getActivity());
        mOrderLv.setAdapter(mMyOrderListAdapter);
        mOrderLv.setOnRefreshListener(this);
        // Paging starts switched off, and nothing in this file switches it back on.
        mOrderLv.setHasMore(false);
        initEmptyView();
    }


    private void initEmptyView() {
        mDefaultView = new EmptyViewBox(getActivity(), mOrderPullLv);
        mDefaultView.setOnEmptyClickListener(this);
    }

    @Override
    public MyOrderedPresenter createPresenter() {
        return new MyOrderedPresenter(getContext());
    }

    @Override
    public MyOrderedPresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        mOrderLv.setFooterState(4);
        // A refresh turns paging off again before reloading page 1.
        mOrderLv.setHasMore(false);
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
        // The page number is sent as a decimal string, so page 1 is sent as "1".
        getPresenter().loadOrderedList(String.valueOf(mCurrentPage));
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
        if (mDefaultView != null) {
            // Only swaps in the no-network view; the loading dialog and the footer are left as
            // they are.
            mDefaultView.showNoNetwork();
        }
    }

    @Override
    public void onRequestFail() {
        // On failure the footer closes as unsuccessful and paging stays off. Only a failed first
        // page shows the failed view, and mCurrentPage keeps its value.
        dismissLoadingDialog();
        mOrderLv.onLoadMoreComplete(false);
        mOrderLv.setHasMore(false);
        if (1 == mCurrentPage) {
            mDefaultView.showLoadFailedView();
        }
    }

    @Override
    public void setData(MaterialOrderedResponse response) {
        if (response != null && !ListUtils.isEmpty(response.shopCartInfoList)) {
            if (mDefaultView != null) {
                mDefaultView.hideEmptyView();
            }
            // Rebuilds every entry's shopInfoList and returns the response's own list.
            List<MyOrderedBean> orderList = arrangeData(response);
            if (mCurrentPage == 1) {
                mMyOrderListAdapter.clearData();
                mOrderLv.setSelection(0);
            }
            mMyOrderListAdapter.appendData(orderList);
            try {
                // Both branches and the catch set hasMore to false, so selectTotalCount does not
                // change paging.
                if (mCurrentPage >= response.selectTotalCount) {
                    mOrderLv.setHasMore(false);
                } else {
                    mOrderLv.setHasMore(false);
                }
            } catch (Exception e) {
                mOrderLv.setHasMore(false);
            }
        } else {
            // An empty cart on page 1 shows the empty-cart message; on a later page it only turns
            // paging off.
            if (mCurrentPage == 1) {
                mDefaultView.showEmptyView(mContext.getString(R.string.im_customer_no_ordered));
            } else {
                mOrderLv.setHasMore(false);
            }
        }
        // Every answered response closes the footer as successful, whether or not it held any
        // entries.
        mOrderLv.onLoadMoreComplete(true);
    }

    private List<MyOrderBean> arrangeData(MaterialOrderResponse response) {
        List<MyOrderBean> myOrderBeans = response.orderlist;
        if (myOrderBeans != null && myOrderBeans.size() > 0) {
            MyOrderBean myOrderBean;
            for (int i = 0; i < myOrderBeans.size(); i++) {
                if (myOrderBeans.get(i).orderProducts != null && myOrderBeans.get(i).orderProducts.size() > 0) {
                    myOrderBean = myOrderBeans.get(i);
                    for (int j = 0; j < myOrderBean.orderProducts.size(); j++) {
                        OrderProductInfo orderProductInfo = myOrderBean.orderProducts.get(j);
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

    // 将每个购物车分组中的商品展开为 shopInfoList
    private List<MyOrderedBean> arrangeData(MaterialOrderedResponse response) {
        // A null or empty list is returned unchanged, without any shopInfoList being built.
        List<MyOrderedBean> shopCartInfoBeans = response.shopCartInfoList;

        if (shopCartInfoBeans != null && shopCartInfoBeans.size() > 0) {
            for (int i = 0; i < shopCartInfoBeans.size(); i++) {
                // A new list is assigned on every call, so running this twice on the same response
                // rebuilds the entries instead of duplicating them.
                shopCartInfoBeans.get(i).shopInfoList = new ArrayList<>();
                // An entry with no groups keeps an empty, non-null shopInfoList.
                if (shopCartInfoBeans.get(i).normalCartGroups != null && shopCartInfoBeans.get(i).normalCartGroups.size() > 0) {
                    for (MyOrderedBean.NormalCartGroupsBean groupsBean : shopCartInfoBeans.get(i).normalCartGroups) {
                        // itemList is read without a null check, so every group must carry a list;
                        // a null list throws a NullPointerException here.
                        for (int j = 0; j < groupsBean.itemList.size(); j++) {
                            MyOrderedBean.NormalCartGroupsBean.ItemListBean itemListBean = groupsBean.itemList.get(j);
                            // One ShopInfo is created per item, in group order and then item
                            // order. For example, groups holding 2 and 3 items give that entry 5
                            // ShopInfo objects.
                            MyOrderedBean.ShopInfo shopInfo = new MyOrderedBean.ShopInfo();
                            shopInfo.skuID = itemListBean.skuID;
                            shopInfo.goodsNo = itemListBean.goodsNo;
                            shopInfo.skuNo = itemListBean.skuNo;
                            shopInfo.skuName = itemListBean.skuName;
                            shopInfo.skuThumbImgUrl = itemListBean.skuThumbImgUrl;
                            shopInfo.commerceItemID = itemListBean.commerceItemID;
                            shopInfo.goodsType = itemListBean.goodsType;
                            shopInfo.goodsCount = itemListBean.goodsCount;
                            shopInfo.maxBuyQuantity = itemListBean.maxBuyQuantity;
                            shopInfo.originalPrice = itemListBean.originalPrice;
                            shopInfo.finalPrice = itemListBean.finalPrice;
                            shopInfo.channel = itemListBean.channel;
                            shopInfo.totalPrice = itemListBean.totalPrice;
                            shopInfo.channel = itemListBean.channel;
                            shopInfo.totalPrice = itemListBean.totalPrice;
                            shopInfo.isBbc = itemListBean.isBbc;
                            shopInfo.goodsStatusCode = itemListBean.goodsStatusCode;
                            shopInfo.goodIsSelected = itemListBean.goodIsSelected;
                            shopInfo.canSelect = itemListBean.canSelect;
                            shopInfo.salePriceForKF = itemListBean.salePriceForKF;
                            shopInfo.hasBuyWarranty = itemListBean.hasBuyWarranty;
                            shopInfo.type = itemListBean.type;
                            shopInfo.type2 = itemListBean.type2;
                            shopInfo.canModify = itemListBean.canModify;
                            shopInfo.canDel = itemListBean.canDel;
                            shopInfo.isHaiWaiGoods = itemListBean.isHaiWaiGoods;
                            shopInfo.createDate = itemListBean.createDate;
                            shopInfo.index = itemListBean.index;
                            shopInfo.isGrayed = itemListBean.isGrayed;
                            shopInfo.install = itemListBean.install;
                            shopInfo.canModifySku = itemListBean.canModifySku;
                            shopInfo.inventoryNum = itemListBean.inventoryNum;
                            shopInfo.schemeUrl = itemListBean.schemeUrl;
                            shopInfo.countByCoorPer = itemListBean.countByCoorPer;
                            shopInfo.storeCode = itemListBean.storeCode;
                            // Items are added to the entry that owns the group, so products from
                            // different cart entries never mix.
                            shopCartInfoBeans.get(i).shopInfoList.add(shopInfo);
                        }
                    }
                }

            }
        }
        return shopCartInfoBeans;
    }

}
