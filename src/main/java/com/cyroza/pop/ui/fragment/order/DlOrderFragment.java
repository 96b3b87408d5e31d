/*
 * Shows the DL order list in a lazily loaded fragment. It asks the order list presenter for pages
 * using the saved token and type "DL", and grows the list as the user scrolls. A search result
 * that arrives over RxBus code 10011 replaces the list, with paging turned off; an empty search
 * text reloads the latest list instead. The static flag OrderIndex.dlOrder is shared state: while
 * it is true, lazyLoad does nothing, and showNoData uses it to pick the search-empty layout. Row
 * buttons open order activities, and a RESULT_OK return refreshes either the search or the full
 * list.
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

/**
 * @discribe:DL订单列表
 */
public class DlOrderFragment extends LazyFragment<OrderListContract.OrderListPresenter, OrderListContract.IOrderListModel> implements
        BaseQuickAdapter.RequestLoadMoreListener, OrderListAdapter.OnItemNoExReasonClickListener,
        OrderListAdapter.OnItemNoCancelClickListener, OrderListAdapter.OnItemQueryOrdeClickListener,
        OrderListAdapter.OnItemQueryNoExReasonClickListener, OrderListAdapter.OnItemQueryOrderHandingClickListener,
        OrderListAdapter.OnItemQueryOrderPackageClickListener,OrderListAdapter.OnItemQueryBuyerCancelClickListener, OrderListContract.IOrderListView {

    /**
     * Replaced by initRecycleView and lazyLoad; every view callback acts on whichever adapter is
     * current.
     */
    private OrderListAdapter orderListAdapter;
    /**
     * Set only at the end of initUI, so lazyLoad returns early until the views it uses exist.
     */
    private boolean isPrepared;
    /**
     * Last non-empty search text; empty means the normal list is shown. onActivityResult uses it
     * to choose how to refresh, and lazyLoad clears it.
     */
    private String mSearch;
    private ImageView loading;
    private View loadingView;
    private RecyclerView recycler;

    /**
     * Arguments are an empty bundle; the fragment reads nothing from them.
     */
    public static DlOrderFragment newInstance() {
        Bundle bundle = new Bundle();
        DlOrderFragment fragment = new DlOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Registering makes rxBusEvent receive code 10011; onDestroy undoes it.
        super.initData();
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return OrderListPresenter.create();
    }
    @Override
    protected void onErrorViewClick(View v) {
        // Retry from the error view reloads the first DL page, but only for a logged-in user.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "DL");
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }
    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        // No load-more listener is attached here; paging starts only once initRecycleView builds
        // the adapter for the first page.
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
        // Set before calling lazyLoad so the guard lets this first load through when the fragment
        // is visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Hides the GIF overlay that showLoadding made visible.
        loadingView.setVisibility(View.GONE);
    }

    /*请求更新列表*/
    @Override
    public void updateContentList(List<OrdersBean> ordersBeans) {
        // An empty adapter means this is the first page after lazyLoad installed a fresh one, so a
        // new adapter is built with load more on. Otherwise the page is appended and the load-more
        // footer reset. Example: the first answer of 10 orders builds the adapter, and the next 10
        // bring it to 20 rows.
        if (orderListAdapter.getData().size() == 0) {
            initRecycleView(ordersBeans, true);
        } else {
            orderListAdapter.addData(ordersBeans);
            orderListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void itemNotifyChanged(int position) {
        // Redraws a single row whose data the presenter changed, by adapter position.
        orderListAdapter.notifyItemChanged(position);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Plays the loading animation as a GIF, keeping the decoded resource in Glide's disk
        // cache.
        Glide.with(this).asGif().load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        // Shows the network error layout as the adapter's empty view inside the recycler.
        orderListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    /*加载更多错误*/
    @Override
    public void showLoadMoreError() {
        // Marks the current load-more attempt as failed in the adapter's footer.
        orderListAdapter.loadMoreFail();
    }

    /*没有更多的数据了*/
    @Override
    public void showNoMoreData() {
        // Passing false keeps the end-of-list footer visible instead of hiding it.
        orderListAdapter.loadMoreEnd(false);
    }

    /*无数据，搜索时显示搜索空页面*/
    @Override
    public void showNoData() {
        // While in search mode, clears the rows and shows the search-empty page; otherwise shows
        // the plain empty page. The flag is then cleared so the next lazyLoad is not blocked.
        if (OrderIndex.dlOrder) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        OrderIndex.dlOrder = false;
    }
    @Override
    protected void showLoading() {
    }
    /*加载更多*/
    @Override
    public void onLoadMoreRequested() {
        // The presenter's answer appends data, or calls showLoadMoreError or showNoMoreData.
        mPresenter.loadMoreList(spUtils.getToken(), "DL");
    }

    /***
     * RxBus的事件回调
     */
    @Subscribe(code = 10011)
    public void rxBusEvent(SearchOrderInfo.DataBean data) {
        // A non-empty search text is kept and its orders shown with paging off; zero or null
        // orders show the empty view. Example: a search returning 3 orders gives an adapter of 3
        // rows that never asks for more. An empty text ends search mode, clears the flag so
        // lazyLoad can pass its guard, and reloads the list.
        if (!TextUtils.isEmpty(data.getmSearch())) {
            mSearch = data.getmSearch();
            if (data.getOrders() != null && data.getOrders().size() > 0) {
                initRecycleView(data.getOrders(), false);
            } else {
                showNoData();
            }
        } else {
            OrderIndex.dlOrder = false;
            lazyLoad();
        }
    }


    /**
     * Replaces the adapter with one holding ordersBeans. Every click listener must be set again
     * because they belong to the old adapter. enableLoadMore is true for normal pages and false for search
     * results, so search results never request more pages.
     */
    private void initRecycleView(List<OrdersBean> ordersBeans, boolean enableLoadMore) {
        // Clearing the flag here lets the next lazyLoad run.
        OrderIndex.dlOrder = false;
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order, ordersBeans);
        // Load more is triggered through the recycler by scrolling, which calls
        // onLoadMoreRequested.
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(enableLoadMore);
        orderListAdapter.setNoExReasonClickListener(this);
        orderListAdapter.setCancelClickListener(this);
        orderListAdapter.setQueryOrderClickListener(this);
        orderListAdapter.setQueryNoExReasonClickListener(this);
        orderListAdapter.setOrderHandingClickListener(this);
        orderListAdapter.setOrderPackageClickListener(this);
        orderListAdapter.setBuyerCancelClickListener(this);
        // A tap on the row itself hands the position and its order to the presenter with type
        // "DL".
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(position, (OrdersBean) adapter.getItem(position), "DL");
            }
        });
        recycler.setAdapter(orderListAdapter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData so a destroyed fragment gets no more bus events.
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the views exist, the fragment is visible and no search owns the list.
        if (!isPrepared || !isVisible || OrderIndex.dlOrder) {
            return;
        }
        // Clearing the search means later activity results refresh through lazyLoad.
        mSearch = "";
        if (spUtils.isLoggedIn()) {
            // A fresh empty adapter makes updateContentList treat the answer as a first page and
            // rebuild with load more. When not logged in, nothing is loaded and the old adapter
            // stays.
            orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "DL");
        }
    }


    @Override
    public void onItemNoExReasonClick(View view, OrdersBean ordersBean) {
        // Request code 1 matches the first case in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        startNewActivityForResult1(NoExReasonActivity.class, bundle, 1);
    }

    @Override
    public void onItemCancelClick(View view, OrdersBean ordersBean) {
        // Sends the order state along with the id; request code 2.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        bundle.putString("orderState", ordersBean.getOrderState());
        startNewActivityForResult1(CancelOrderActivity.class, bundle, 2);
    }

    @Override
    public void onItemQueryOrderClick(View view, OrdersBean ordersBean) {
        // Request code 3; the result refreshes the list like the other cases.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        bundle.putString("orderState", ordersBean.getOrderState());
        startNewActivityForResult1(QueryOrderActivity.class, bundle, 3);
    }

    @Override
    public void onItemQueryNoExReasonClick(View view, OrdersBean ordersBean) {
        // Started without a result, so returning from it never refreshes the list.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        startNewActivity(QueryNoExReasonActivity.class, bundle);
    }

    @Override
    public void onItemOrderHandingClick(View view, OrdersBean ordersBean) {
        // Request code 5 matches its case in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        startNewActivityForResult1(OrderHandingActivity.class, bundle, 5);
    }

    @Override
    public void onItemOrderPackageClick(View view, OrdersBean ordersBean) {
        // Also started without a result, so it triggers no refresh.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        startNewActivity(OrderPackageActivity.class, bundle);
    }

    @Override
    public void onItemQueryBuyerCancelClick(View view, OrdersBean ordersBean) {
        // Request code 7 is the last code handled in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", ordersBean.getSubOrderId());
        bundle.putString("orderState", ordersBean.getOrderState());
        startNewActivityForResult1(QueryBuyerCancelActivity.class, bundle, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The five request codes are handled the same way; other codes, or any result other than
        // RESULT_OK, change nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.dlOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        // While a search is active, code 10059 is posted instead of calling
                        // lazyLoad, which would clear mSearch and replace the search results with
                        // the full list.
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    // Code 10051 is posted after every successful result, whichever refresh path
                    // was taken.
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.dlOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.dlOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.dlOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.dlOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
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
