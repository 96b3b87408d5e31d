/*
 * Shows unpaid orders in a lazily loaded fragment: the presenter fetches pages under the "UNPAID"
 * state and calls back into the view methods here, which render them through an OrderListAdapter.
 * After lazyLoad installs an empty adapter, the first page rebuilds the adapter with load-more
 * enabled, and later pages are appended. Search results arrive over RxBus code 10007 and replace
 * the list without load-more, with mSearch keeping the search text. The static
 * OrderIndex.unpaidOrder flag, never set true in this class, makes lazyLoad skip fetching and
 * makes showNoData pick the search-empty layout. Row buttons open order screens, and an OK result
 * either refetches or posts RxBus codes.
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
 * 功能：待付款
 */

public class UnpayOrderFragment extends LazyFragment<OrderListContract.OrderListPresenter, OrderListContract.IOrderListModel> implements BaseQuickAdapter.RequestLoadMoreListener, OrderListAdapter.OnItemNoCancelClickListener, OrderListAdapter.OnItemNoExReasonClickListener, OrderListAdapter.OnItemQueryBuyerCancelClickListener, OrderListAdapter.OnItemQueryNoExReasonClickListener, OrderListAdapter.OnItemQueryOrdeClickListener, OrderListAdapter.OnItemQueryOrderHandingClickListener, OrderListAdapter.OnItemQueryOrderPackageClickListener, OrderListContract.IOrderListView {

    private RecyclerView recycler;
    private OrderListAdapter orderListAdapter;
    /**
     * Becomes true only at the end of initUI, so lazyLoad returns early until recycler and the
     * adapter exist.
     */
    private boolean isPrepared;
    private View loadingView;
    private ImageView loading;

    /**
     * Text of the search whose results are shown, and an empty string after lazyLoad shows the
     * normal list; onActivityResult checks it to choose between posting code 10059 and refetching.
     */
    private String mSearch;

    /**
     * Attaches an empty argument Bundle, and this class reads no arguments from it.
     */
    public static UnpayOrderFragment newInstance() {
        Bundle args = new Bundle();
        UnpayOrderFragment fragment = new UnpayOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this fragment so @Subscribe methods such as rxBusEvent receive events;
        // onDestroy makes the matching unregister call.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return OrderListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View view) {
        // Retries the first page only when logged in; otherwise the error view stays as it is.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "UNPAID");
        }
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);

        // This first adapter has no load-more listener and no item click listener; lazyLoad may
        // replace it at once, and initRecycleView installs the full set of listeners once data
        // arrives.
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
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<OrdersBean> list) {
        // An empty adapter means this is the first page, because lazyLoad just installed a fresh
        // adapter, so the list is rebuilt with load-more enabled; otherwise the page is appended
        // and the load-more footer is released for the next request.
        if (orderListAdapter.getData().size() == 0) {
            initRecycleView(list, true);
        } else {
            orderListAdapter.addData(list);
            orderListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void itemNotifyChanged(int position) {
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
        orderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // With the flag set, stale rows are cleared and the search-empty layout is shown. Either
        // way the flag is then reset, so a later lazyLoad is no longer blocked.
        if (OrderIndex.unpaidOrder) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        OrderIndex.unpaidOrder = false;
    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page; the presenter answers through updateContentList, showNoMoreData
        // or showLoadMoreError.
        mPresenter.loadMoreList(spUtils.getToken(), "UNPAID");
    }

    /**
     * Handles events posted with code 10007. Non-empty search text with orders replaces the list
     * with those orders and disables load-more, and with no orders it falls to showNoData. Empty
     * search text clears the flag and reloads the normal list.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(SearchOrderInfo.DataBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.getmSearch())) {
            mSearch = dataBean.getmSearch();
            if (dataBean.getOrders() != null && dataBean.getOrders().size() > 0) {
                initRecycleView(dataBean.getOrders(), false);
            } else {
                showNoData();
            }
        } else {
            OrderIndex.unpaidOrder = false;
            lazyLoad();
        }
    }

    /**
     * Builds a fresh adapter around list instead of reusing the old one, so every listener must be
     * set again here. That includes the item click, which passes the row position, the row's
     * OrdersBean and "UNPAID" to the presenter. enableLoadMore is true for the first page of the
     * normal list and false for search results.
     */
    private void initRecycleView(List<OrdersBean> list, boolean enableLoadMore) {
        // Clearing the flag here lets a later lazyLoad fetch again.
        OrderIndex.unpaidOrder = false;
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order, list);
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(enableLoadMore);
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
                mPresenter.onItemClick(position, (OrdersBean) adapter.getItem(position), "UNPAID");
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
        // Loads the animated loading drawable into the iv_loading view inside loadingView, caching
        // the decoded resource on disk, before the overlay is made visible.
        Glide.with(this).asGif()//动图必须加这个
                .load(R.drawable.common_loading)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // Fetches nothing until initUI has run, while the fragment is not visible, or while
        // OrderIndex.unpaidOrder is set.
        if (!isPrepared || !isVisible || OrderIndex.unpaidOrder) {
            return;
        }
        // An empty mSearch marks the normal list as shown, so onActivityResult will refetch
        // instead of posting code 10059.
        mSearch = "";
        if (spUtils.isLoggedIn()) {
            // A new empty adapter makes updateContentList treat the coming page as the first one
            // and route it to initRecycleView.
            orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "UNPAID");
        }
    }

    @Override
    public void onItemNoExReasonClick(View view, OrdersBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", item.getSubOrderId());
        // Request codes 1, 2, 3, 5 and 7 are the screens whose results onActivityResult handles.
        // The no-ex-reason query and package screens are started with no result expected.
        startNewActivityForResult1(NoExReasonActivity.class, bundle, 1);
    }

    @Override
    public void onItemCancelClick(View view, OrdersBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", item.getSubOrderId());
        bundle.putString("orderState", item.getOrderState());
        startNewActivityForResult1(CancelOrderActivity.class, bundle, 2);
    }

    @Override
    public void onItemQueryOrderClick(View view, OrdersBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", item.getSubOrderId());
        bundle.putString("orderState", item.getOrderState());
        startNewActivityForResult1(QueryOrderActivity.class, bundle, 3);
    }

    @Override
    public void onItemQueryNoExReasonClick(View view, OrdersBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", item.getSubOrderId());
        startNewActivity(QueryNoExReasonActivity.class, bundle);
    }

    @Override
    public void onItemOrderHandingClick(View view, OrdersBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", item.getSubOrderId());
        startNewActivityForResult1(OrderHandingActivity.class, bundle, 5);
    }

    @Override
    public void onItemOrderPackageClick(View view, OrdersBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", item.getSubOrderId());
        startNewActivity(OrderPackageActivity.class, bundle);
    }

    @Override
    public void onItemQueryBuyerCancelClick(View view, OrdersBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", item.getSubOrderId());
        bundle.putString("orderState", item.getOrderState());
        startNewActivityForResult1(QueryBuyerCancelActivity.class, bundle, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled request code runs the same steps on RESULT_OK. It clears the flag, then
        // posts code 10059 if a search is active or calls lazyLoad if not, and in both cases posts
        // code 10051. Other request codes and results other than OK do nothing, and lazyLoad still
        // returns early if the fragment is not visible.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.unpaidOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);

                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.unpaidOrder = false;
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
                    OrderIndex.unpaidOrder = false;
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
                    OrderIndex.unpaidOrder = false;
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
                    OrderIndex.unpaidOrder = false;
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
