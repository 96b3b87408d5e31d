/*
 * Shows a paged list of orders for one fixed category string, "CWS_CWC", which is passed to every
 * presenter call, and loads it lazily once the view is built and visible. lazyLoad installs an
 * empty adapter and asks the presenter for the first page. The presenter answers through the view
 * callbacks: updateContentList rebuilds the adapter with load-more on when the list is empty, and
 * otherwise appends the page. A bus event with code 10009 either shows search results with
 * load-more off or, when its search string is empty, reloads the normal list. The static flag
 * OrderIndex.cwcOrder blocks lazyLoad and chooses the empty view, and most paths reset it to
 * false.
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

public class CwcOrderFragment extends LazyFragment<OrderListContract.OrderListPresenter, OrderListContract.IOrderListModel>
        implements BaseQuickAdapter.RequestLoadMoreListener,
        OrderListAdapter.OnItemNoCancelClickListener, OrderListAdapter.OnItemNoExReasonClickListener,
        OrderListAdapter.OnItemQueryBuyerCancelClickListener, OrderListAdapter.OnItemQueryNoExReasonClickListener,
        OrderListAdapter.OnItemQueryOrdeClickListener, OrderListAdapter.OnItemQueryOrderHandingClickListener,
        OrderListAdapter.OnItemQueryOrderPackageClickListener, OrderListContract.IOrderListView {

    /*订单列表*/
    private RecyclerView recycler;
    /**
     * Replaced as a whole by lazyLoad and initRecycleView, so every listener has to be attached
     * again on each new instance.
     */
    private OrderListAdapter orderListAdapter;
    /**
     * Set to true only at the end of initUI, so lazyLoad never touches recycler or the adapter
     * before they exist.
     */
    private boolean isPrepared;
    /**
     * Holds a non-empty value while search results are on screen, and lazyLoad clears it.
     * onActivityResult reads it to choose between posting bus code 10059 and reloading directly.
     */
    private String mSearch;
    /**
     * The GIF target inside loadingView, which is filled each time showLoadding runs.
     */
    private ImageView loading;
    private View loadingView;

    public static CwcOrderFragment newInstance() {
        Bundle args = new Bundle();
        CwcOrderFragment fragment = new CwcOrderFragment();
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
    public void initData() {
        super.initData();
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onErrorViewClick(View view) {
        // Retries the first page only for a logged-in user. Unlike lazyLoad, it keeps the current
        // adapter instead of installing an empty one.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "CWS_CWC");
        }
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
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
        // The flag has to be set before lazyLoad, because lazyLoad returns early while it is
        // false. If the fragment is not yet visible, this call returns without loading.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<OrdersBean> contentList) {
        // An empty adapter means this is the first page, as after lazyLoad, so the adapter is
        // rebuilt with load-more enabled. For example, a first reply of 20 orders builds a new
        // adapter, and a second reply of 20 is appended to make 40. loadMoreComplete then lets the
        // next scroll request another page.
        if (orderListAdapter.getData().size() == 0) {
            initRecycleView(contentList, true);
        } else {
            orderListAdapter.addData(contentList);
            orderListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void itemNotifyChanged(int pos) {
        orderListAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showNetworkError() {
        // The network-error layout becomes the adapter's empty view, so it appears only while the
        // adapter holds no items.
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
        // When the flag is set, the rows are cleared and the search-empty layout is used.
        // Otherwise the general empty layout is set and the current data is kept. The flag is
        // reset in both cases.
        if (OrderIndex.cwcOrder) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        OrderIndex.cwcOrder = false;
    }

    @Override
    public void onLoadMoreRequested() {
        // The presenter's reply appends data, reports an error, or reports the end.
        mPresenter.loadMoreList(spUtils.getToken(), "CWS_CWC");
    }

    @Subscribe(code = 10009)
    public void rxBusEvent(SearchOrderInfo.DataBean dataBean) {
        // A non-empty search string means the event carries search results. Those results replace
        // the list, or lead to the no-data view when the order list is null or empty.
        if (!TextUtils.isEmpty(dataBean.getmSearch())) {
            mSearch = dataBean.getmSearch();
            if (dataBean.getOrders() != null && dataBean.getOrders().size() > 0) {
                initRecycleView(dataBean.getOrders(), false);
            } else {
                showNoData();
            }
        } else {
            // The flag is cleared first because lazyLoad returns early while it is true, so this
            // reloads the normal list.
            OrderIndex.cwcOrder = false;
            lazyLoad();
        }
    }

    /**
     * 更新列表
     */
    private void initRecycleView(List<OrdersBean> contentList, boolean isMore) {
        // Builds a fresh adapter around contentList, binds load-more to recycler, and enables
        // load-more only when isMore is true. Search results pass false, so scrolling cannot
        // append paged data to a search result list.
        OrderIndex.cwcOrder = false;
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order, contentList);
        orderListAdapter.setOnLoadMoreListener(CwcOrderFragment.this, recycler);
        orderListAdapter.setEnableLoadMore(isMore);
        orderListAdapter.setNoExReasonClickListener(CwcOrderFragment.this);
        orderListAdapter.setCancelClickListener(CwcOrderFragment.this);
        orderListAdapter.setQueryOrderClickListener(CwcOrderFragment.this);
        orderListAdapter.setQueryNoExReasonClickListener(CwcOrderFragment.this);
        orderListAdapter.setOrderHandingClickListener(CwcOrderFragment.this);
        orderListAdapter.setOrderPackageClickListener(CwcOrderFragment.this);
        orderListAdapter.setBuyerCancelClickListener(CwcOrderFragment.this);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards the position, the item and the category string to the presenter, which
                // decides what the tap does.
                mPresenter.onItemClick(position, (OrdersBean) adapter.getItem(position), "CWS_CWC");
            }
        });
        recycler.setAdapter(orderListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so no bus events reach the fragment after it is
        // destroyed.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Plays the loading GIF with RESOURCE disk caching, so the decoded resource can be reused
        // when loading is shown again.
        Glide.with(CwcOrderFragment.this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void showLoading() {
    }

    @Override
    protected void lazyLoad() {
        // Skips loading until initUI has finished, while the fragment is not visible, and while
        // the shared flag is set.
        if (!isPrepared || !isVisible || OrderIndex.cwcOrder) {
            return;
        }
        // Clears the search so that later activity results reload this list rather than posting
        // the search refresh code.
        mSearch = "";
        if (spUtils.isLoggedIn()) {
            // An empty adapter makes the first reply take the rebuild path in updateContentList.
            orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "CWS_CWC");
        }
    }

    @Override
    public void onItemNoExReasonClick(View view, OrdersBean item) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("subOrderId", item.getSubOrderId());
        // Request code 1. Codes 1, 2, 3, 5 and 7 are the ones onActivityResult handles with a
        // refresh.
        startNewActivityForResult1(NoExReasonActivity.class, bundle1, 1);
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
        // Started without a request code, so closing this screen never triggers a refresh.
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
        // Started without a request code, so returning from it leaves the list as it is.
        startNewActivity(OrderPackageActivity.class, bundle);
    }


    @Override
    public void onItemQueryBuyerCancelClick(View view, OrdersBean item) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("subOrderId", item.getSubOrderId());
        bundle1.putString("orderState", item.getOrderState());
        startNewActivityForResult1(QueryBuyerCancelActivity.class, bundle1, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled code reacts only to RESULT_OK. Any other result, or any other request
        // code, changes nothing.
        switch (requestCode) {
            case 1:
                // Clears the flag so that lazyLoad can run. With an active search it posts 10059
                // instead of reloading, and it posts 10051 after either branch.
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.cwcOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 2:
                // Same refresh as code 1, for the cancel screen.
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.cwcOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 3:
                // Same refresh as code 1, for the query screen.
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.cwcOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 5:
                // Same refresh as code 1, for the handling screen.
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.cwcOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);
                }
                break;
            case 7:
                // Same refresh as code 1, for the buyer-cancel query screen.
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.cwcOrder = false;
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
