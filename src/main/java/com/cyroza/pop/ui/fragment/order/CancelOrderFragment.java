/*
 * Shows the signed-in user's orders in the "CANCEL" state, through the contract's view callbacks
 * such as updateContentList, showNoData and the load-more signals. The list loads lazily, and only
 * once the views are bound and the fragment is visible. Further pages load when the user scrolls.
 * A search result posted on the RxBus under code 10012 replaces the whole list. Row buttons open
 * detail activities, and an OK result triggers a reload or a bus post. The static flag
 * OrderIndex.cancelOrder is shared outside this class: lazyLoad does nothing while it is set, and
 * several paths here clear it.
 */
package com.cyroza.pop.ui.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.R;
import com.cyroza.pop.adapter.order.OrderListAdapter;
import com.cyroza.pop.bean.order.OrdersBean;
import com.cyroza.pop.bean.order.SearchOrderInfo;
import com.cyroza.pop.constant.OrderIndex;
import com.cyroza.pop.contract.order.OrderListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.LazyFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.presenter.order.OrderListPresenter;
import com.cyroza.pop.ui.activity.order.CancelOrderActivity;
import com.cyroza.pop.ui.activity.order.NoExReasonActivity;
import com.cyroza.pop.ui.activity.order.OrderHandingActivity;
import com.cyroza.pop.ui.activity.order.OrderPackageActivity;
import com.cyroza.pop.ui.activity.order.QueryBuyerCancelActivity;
import com.cyroza.pop.ui.activity.order.QueryNoExReasonActivity;
import com.cyroza.pop.ui.activity.order.QueryOrderActivity;

import java.util.List;

public class CancelOrderFragment extends LazyFragment<OrderListContract.OrderListPresenter, OrderListContract.IOrderListModel> implements BaseQuickAdapter.RequestLoadMoreListener, OrderListAdapter.OnItemNoCancelClickListener, OrderListAdapter.OnItemNoExReasonClickListener, OrderListAdapter.OnItemQueryBuyerCancelClickListener, OrderListAdapter.OnItemQueryNoExReasonClickListener, OrderListAdapter.OnItemQueryOrdeClickListener, OrderListAdapter.OnItemQueryOrderHandingClickListener, OrderListAdapter.OnItemQueryOrderPackageClickListener, OrderListContract.IOrderListView {

    /**
     * The adapter is replaced by both initRecycleView and lazyLoad, so any reference kept from an
     * earlier adapter goes stale. Always go through this field.
     */
    private OrderListAdapter orderListAdapter;
    /**
     * Set only after initUI has found the views. Until then lazyLoad returns early, so it never
     * touches a null recycler.
     */
    private boolean isPrepared;
    private RecyclerView recycler;
    private ImageView loading;
    private View loadingView;
    /**
     * A non-empty value means the list is showing search results. onActivityResult uses it to
     * choose between posting 10059 and reloading. lazyLoad resets it to "".
     */
    private String mSearch;

    public static CancelOrderFragment newInstance() {
        Bundle args = new Bundle();
        CancelOrderFragment fragment = new CancelOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public BasePresenter initPresenter() {
        return OrderListPresenter.create();
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View v) {
        // Retrying after a tap on the error view reloads the first page, and only while logged in.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "CANCEL");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this fragment so rxBusEvent receives events. The matching unregister is in
        // onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

        recycler = view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        // This first adapter has no data, no load-more listener and no item click handler. Only
        // initRecycleView attaches those two.
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
        recycler.setAdapter(orderListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        orderListAdapter.setNoExReasonClickListener(this);
        orderListAdapter.setCancelClickListener(this);
        orderListAdapter.setQueryOrderClickListener(this);
        orderListAdapter.setQueryNoExReasonClickListener(this);
        orderListAdapter.setOrderHandingClickListener(this);
        orderListAdapter.setOrderPackageClickListener(this);
        orderListAdapter.setBuyerCancelClickListener(this);


        isPrepared = true;
        // Covers the case where the fragment is already visible when its view is created.
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<OrdersBean> list) {
        // An empty adapter means this is the first page, so a fresh paged adapter is built.
        // Otherwise the page is appended and the load-more footer is closed. Example: a first
        // result of 10 orders builds an adapter of 10, and a next result of 10 brings it to 20.
        if (orderListAdapter.getData().size() == 0) {

            initRecycleView(list, true);
        } else {
            orderListAdapter.addData(list);
            orderListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void itemNotifyChanged(int position) {
        // The position is the one the presenter received from the item click in initRecycleView.
        orderListAdapter.notifyItemChanged(position);
    }


    @Override
    public void showNetworkError() {
        orderListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void showLoadMoreError() {
        orderListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Passing false keeps the end-of-list footer visible instead of hiding it.
        orderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // a search result that came back empty shows the search-specific empty view
        if (OrderIndex.cancelOrder) {
            // Clearing the data stops orders from the previous list showing behind the
            // search-empty view.
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        // Reset whichever branch ran, so the next empty result shows the generic view and lazyLoad
        // is no longer blocked.
        OrderIndex.cancelOrder = false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Only the token and state are passed, so the paging position is tracked outside this
        // fragment.
        mPresenter.loadMoreList(spUtils.getToken(), "CANCEL");
    }

    /**
     * Search results arrive here. A non-empty term shows the returned orders, or the empty view if
     * there are none. An empty term means the search was cleared: the flag is dropped and the
     * normal list reloads, though still only if the fragment is visible.
     */
    @Subscribe(
            code = 10012
    )
    public void rxBusEvent(SearchOrderInfo.DataBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.getmSearch())) {

            mSearch = dataBean.getmSearch();
            if (dataBean.getOrders() != null && dataBean.getOrders().size() > 0) {

                // Search results come as a single list, so paging is disabled for them.
                initRecycleView(dataBean.getOrders(), false);
            } else {
                showNoData();
            }
        } else {
            OrderIndex.cancelOrder = false;
            lazyLoad();
        }

    }

    /**
     * Builds a new adapter instead of reusing the old one, so every listener must be attached
     * again. Leaving one out would silently disable that row button. This is the only place the
     * load-more listener and the item click are wired.
     */
    private void initRecycleView(List<OrdersBean> allOrders, boolean isLoadMore) {
        OrderIndex.cancelOrder = false;
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order, allOrders);
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(isLoadMore);
        orderListAdapter.setNoExReasonClickListener(this);
        orderListAdapter.setCancelClickListener(this);
        orderListAdapter.setQueryOrderClickListener(this);
        orderListAdapter.setQueryNoExReasonClickListener(this);
        orderListAdapter.setOrderHandingClickListener(this);
        orderListAdapter.setOrderPackageClickListener(this);
        orderListAdapter.setBuyerCancelClickListener(this);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks go to the presenter with the position, the order and the state.
                mPresenter.onItemClick(position, (OrdersBean) adapter.getItem(position), "CANCEL");
            }
        });
        recycler.setAdapter(orderListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Reloads the GIF into the loading image each time it is shown. Disk caching stores the
        // decoded resource.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // Three guards apply: the views are bound, the fragment is visible (isVisible comes from
        // the base class), and the flag is clear. If any fails, the reload is dropped rather than
        // deferred.
        if (!isPrepared || !isVisible || OrderIndex.cancelOrder) {
            return;
        }
        mSearch = "";
        if (spUtils.isLoggedIn()) {
            // A fresh empty adapter makes updateContentList treat the next result as a first page,
            // with size 0, and build the paged adapter.
            orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "CANCEL");
        }
    }

    @Override
    public void onItemNoExReasonClick(View view, OrdersBean ordersBean) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        // Request codes 1, 2, 3, 5 and 7 are handled in onActivityResult. The no-exception-reason
        // query and the package screen are started without waiting for a result.
        startNewActivityForResult1(NoExReasonActivity.class, bundle, 1);

    }

    @Override
    public void onItemCancelClick(View view, OrdersBean ordersBean) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        bundle.putString("orderState", ordersBean.getOrderState());
        startNewActivityForResult1(CancelOrderActivity.class, bundle, 2);
    }

    @Override
    public void onItemQueryOrderClick(View view, OrdersBean ordersBean) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        bundle.putString("orderState", ordersBean.getOrderState());
        startNewActivityForResult1(QueryOrderActivity.class, bundle, 3);
    }

    @Override
    public void onItemQueryNoExReasonClick(View view, OrdersBean ordersBean) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        startNewActivity(QueryNoExReasonActivity.class, bundle);
    }

    @Override
    public void onItemOrderHandingClick(View view, OrdersBean ordersBean) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        startNewActivityForResult1(OrderHandingActivity.class, bundle, 5);
    }

    @Override
    public void onItemOrderPackageClick(View view, OrdersBean ordersBean) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        startNewActivity(OrderPackageActivity.class, bundle);
    }

    @Override
    public void onItemQueryBuyerCancelClick(View view, OrdersBean ordersBean) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        bundle.putString("orderState", ordersBean.getOrderState());
        startNewActivityForResult1(QueryBuyerCancelActivity.class, bundle, 7);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every handled code does the same work, and only on RESULT_OK. Cancelled results, and any
        // unlisted code, leave the list as it is.
        switch (requestCode) {
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // Cleared first so that lazyLoad below is not blocked by the flag.
                    OrderIndex.cancelOrder = false;

                    if (!TextUtils.isEmpty(mSearch)) {
                        // With a search active, the list is not reloaded here; code 10059 is
                        // posted instead, and the filter stays in place.
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    // Posted whether or not a search is active.
                    RxBus.getInstance().postCode(10051);

                }

                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.cancelOrder = false;

                    if (!TextUtils.isEmpty(mSearch)) {
                        // Same branching as for request code 5.
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);

                }

                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.cancelOrder = false;

                    if (!TextUtils.isEmpty(mSearch)) {
                        // Same branching as for request code 5.
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);

                }

                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.cancelOrder = false;

                    if (!TextUtils.isEmpty(mSearch)) {
                        // Same branching as for request code 5.
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);

                }

                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.cancelOrder = false;

                    if (!TextUtils.isEmpty(mSearch)) {
                        // Same branching as for request code 5.
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);

                }

                break;
        }
    }
}
