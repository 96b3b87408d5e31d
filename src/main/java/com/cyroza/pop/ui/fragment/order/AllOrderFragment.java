/*
 * Shows all orders as a paged RecyclerView list driven by a presenter that calls the view methods
 * here, and routes per-row actions from OrderListAdapter to separate activities. lazyLoad loads
 * the first page of "ALL" orders once the views exist, the fragment is visible and the shared
 * static OrderIndex.allOrder flag is clear. The first page or a search result replaces the
 * adapter, and later pages are appended to it. Search results arrive over RxBus with code 10006
 * and are shown without load-more. Activities started for a result report back through
 * onActivityResult, which reloads the list or posts RxBus events.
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
 * 订单管理-全部订单
 */

public class AllOrderFragment extends LazyFragment<OrderListContract.OrderListPresenter, OrderListContract.IOrderListModel> implements BaseQuickAdapter.RequestLoadMoreListener, OrderListAdapter.OnItemNoCancelClickListener, OrderListAdapter.OnItemNoExReasonClickListener, OrderListAdapter.OnItemQueryBuyerCancelClickListener, OrderListAdapter.OnItemQueryNoExReasonClickListener, OrderListAdapter.OnItemQueryOrdeClickListener, OrderListAdapter.OnItemQueryOrderHandingClickListener, OrderListAdapter.OnItemQueryOrderPackageClickListener, OrderListContract.IOrderListView {
    private RecyclerView recycler;
    private OrderListAdapter orderListAdapter;
    /**
     * Set at the end of initUI; lazyLoad does nothing until then.
     */
    private boolean isPrepared;
    private ImageView loading;
    private View loadingView;
    /**
     * Text of the last non-empty search, emptied by lazyLoad; onActivityResult uses it to choose
     * between posting 10059 and reloading.
     */
    private String mSearch;

    public static AllOrderFragment newInstance() {
        Bundle args = new Bundle();
        AllOrderFragment fragment = new AllOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return OrderListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View v) {
        // Retries the first page of all orders from the error view, only for a logged-in user.
        if (spUtils.isLoggedIn())
            mPresenter.loadLatestList(spUtils.getToken(), "ALL");
    }

    @Override
    public void initUI(View contentView, Bundle savedInstanceState) {
        recycler = (RecyclerView) contentView.findViewById(R.id.recycler);
        loadingView = contentView.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        // Initial empty adapter; it is replaced by a new one, with its listeners set again, when
        // the first page arrives.
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
        recycler.setAdapter(orderListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // This fragment handles every row action; the same seven registrations are repeated in
        // initRecycleView because that method builds a new adapter.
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
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<OrdersBean> ordersBeans) {
        // An empty adapter marks a first page, so a fresh adapter with load-more on is built;
        // otherwise the page is appended and the load-more footer released. Example: 10 rows plus
        // a page of 10 gives 20.
        if (orderListAdapter.getData().size() == 0)
            initRecycleView(ordersBeans, true);
        else {
            orderListAdapter.addData(ordersBeans);
            orderListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void itemNotifyChanged(int position) {
        orderListAdapter.notifyItemChanged(position);
    }

    /**
     * 刷新失败
     */
    @Override
    public void showNetworkError() {
        orderListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    /**
     * 加载更多失败
     */
    @Override
    public void showLoadMoreError() {
        orderListAdapter.loadMoreFail();
    }

    /**
     * 加载结束
     */
    @Override
    public void showNoMoreData() {
        orderListAdapter.loadMoreEnd(false);
    }

    /**
     * 没有订单
     */
    @Override
    public void showNoData() {
        // The shared flag chooses between the search-empty layout, with old rows cleared, and the
        // plain empty layout; it is reset in either case.
        if (OrderIndex.allOrder) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        OrderIndex.allOrder = false;
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // Load-more always requests the next ALL page; search results are shown with load-more
        // turned off.
        mPresenter.loadMoreList(spUtils.getToken(), "ALL");
    }

    //接受搜索结果
    @Subscribe(code = 10006)
    public void rxBusEvent(SearchOrderInfo.DataBean data) {
        // Empty search text means the search was cleared, so the flag is reset and the normal list
        // reloaded; otherwise the query is saved and its orders replace the list, or the no-data
        // view is shown if none came back.
        if (!TextUtils.isEmpty(data.getmSearch())) {
            mSearch = data.getmSearch();
            if (data.getOrders() != null && data.getOrders().size() > 0) {
                initRecycleView(data.getOrders(), false);
            } else {
                showNoData();
            }
        } else {
            OrderIndex.allOrder = false;
            lazyLoad();
        }
    }

    /**
     * 刷新列表
     */
    private void initRecycleView(List<OrdersBean> ordersBeans, boolean isEnableLoadMore) {
        // Clearing the shared flag lets later lazyLoad calls run.
        OrderIndex.allOrder = false;
        // Each call builds a new adapter, so the load-more listener, all seven row-action
        // listeners and the item-click handler must be attached again here.
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order, ordersBeans);
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setNoExReasonClickListener(this);
        orderListAdapter.setCancelClickListener(this);
        orderListAdapter.setQueryOrderClickListener(this);
        orderListAdapter.setQueryNoExReasonClickListener(this);
        orderListAdapter.setOrderHandingClickListener(this);
        orderListAdapter.setOrderPackageClickListener(this);
        orderListAdapter.setBuyerCancelClickListener(this);
        orderListAdapter.setEnableLoadMore(isEnableLoadMore);
        // Item taps go to the presenter with the position, that row's OrdersBean and the ALL
        // state.
        orderListAdapter.setOnItemClickListener((adapter, view, position) -> mPresenter.onItemClick(position, (OrdersBean) adapter.getItem(position), "ALL"));
        recycler.setAdapter(orderListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // The GIF is loaded into the spinner each time loading is shown, with decoded resources
        // cached on disk, before the overlay is shown.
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
        // No load happens before initUI, while hidden, or while the shared flag is set, so a shown
        // search result is not replaced.
        if (!isPrepared || !isVisible || OrderIndex.allOrder) {
            return;
        }
        // Clearing the query marks the list as the normal ALL list for onActivityResult.
        mSearch = "";

        if (spUtils.isLoggedIn()) {
            // A fresh empty adapter makes updateContentList treat the next page as a first page.
            orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "ALL");
        }
    }

    //无样品退货
    @Override
    public void onItemNoExReasonClick(View view, OrdersBean orderListBean) {
        // Row actions pass the sub-order id, and for some the order state, in a Bundle. This
        // action, cancel, query-cancel, handling and buyer-cancel start for a result with request
        // codes 1, 2, 3, 5 and 7, which onActivityResult handles.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", orderListBean.getSubOrderId());
        startNewActivityForResult1(NoExReasonActivity.class, bundle, 1);
    }

    //取消订单
    @Override
    public void onItemCancelClick(View view, OrdersBean orderListBean) {
        // Request code 2; the order state is sent alongside the sub-order id.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", orderListBean.getSubOrderId());
        bundle.putString("orderState", orderListBean.getOrderState());
        startNewActivityForResult1(CancelOrderActivity.class, bundle, 2);
    }

    //查询订单取消原因
    @Override
    public void onItemQueryOrderClick(View view, OrdersBean orderListBean) {
        // Request code 3, also sending the order state.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", orderListBean.getSubOrderId());
        bundle.putString("orderState", orderListBean.getOrderState());
        startNewActivityForResult1(QueryOrderActivity.class, bundle, 3);

    }

    //查询无样品退货原因
    @Override
    public void onItemQueryNoExReasonClick(View view, OrdersBean orderListBean) {
        // Started without a result, so returning from it does not refresh the list.
        Bundle bundle1 = new Bundle();
        bundle1.putString("subOrderId", orderListBean.getSubOrderId());
        startNewActivity(QueryNoExReasonActivity.class, bundle1);
    }

    //商品未处理
    @Override
    public void onItemOrderHandingClick(View view, OrdersBean orderListBean) {
        // Request code 5, sending only the sub-order id.
        Bundle bundle1 = new Bundle();
        bundle1.putString("subOrderId", orderListBean.getSubOrderId());
        startNewActivityForResult1(OrderHandingActivity.class, bundle1, 5);
    }

    //查看包裹
    @Override
    public void onItemOrderPackageClick(View view, OrdersBean orderListBean) {
        // Started without a result; returning from it leaves the list unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", orderListBean.getSubOrderId());
        startNewActivity(OrderPackageActivity.class, bundle);
    }

    //查询买家取消原因
    @Override
    public void onItemQueryBuyerCancelClick(View view, OrdersBean orderListBean) {
        // Request code 7, sending the order state as well.
        Bundle bundle1 = new Bundle();
        bundle1.putString("subOrderId", orderListBean.getSubOrderId());
        bundle1.putString("orderState", orderListBean.getOrderState());
        startNewActivityForResult1(QueryBuyerCancelActivity.class, bundle1, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1, 2, 3, 5 and 7 are handled identically when the result is RESULT_OK; any
        // other code or result leaves the list as it is.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The flag is cleared before lazyLoad so the reload is not blocked by it.
                    OrderIndex.allOrder = false;
                    // With an active query, event 10059 is posted instead of reloading the ALL
                    // orders; in both branches event 10051 follows.
                    if (!TextUtils.isEmpty(mSearch))
                        RxBus.getInstance().postCode(10059);
                    else
                        lazyLoad();
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 2:

                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.allOrder = false;
                    if (!TextUtils.isEmpty(mSearch))
                        RxBus.getInstance().postCode(10059);
                    else
                        lazyLoad();
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.allOrder = false;
                    if (!TextUtils.isEmpty(mSearch))
                        RxBus.getInstance().postCode(10059);
                    else
                        lazyLoad();
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.allOrder = false;
                    if (!TextUtils.isEmpty(mSearch))
                        RxBus.getInstance().postCode(10059);
                    else
                        lazyLoad();
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.allOrder = false;
                    if (!TextUtils.isEmpty(mSearch))
                        RxBus.getInstance().postCode(10059);
                    else
                        lazyLoad();
                    RxBus.getInstance().postCode(10051);
                }
                break;
        }
    }

}
