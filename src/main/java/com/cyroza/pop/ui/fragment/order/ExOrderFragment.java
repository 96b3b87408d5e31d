/*
 * Shows a lazily loaded, paged list of orders and lets the user switch between two statuses: "EX"
 * (the default, labelled as all orders) and "TAKEWARN" (labelled as orders about to time out
 * waiting for pickup). The presenter loads pages using the login token and the current
 * orderStatus, and hands results back through the view callbacks (updateContentList, showNoData,
 * showNoMoreData and the others). Search results arrive as an RxBus event with code 10010. The
 * static OrderIndex.exOrder flag, shared with other code, can block the normal reload in lazyLoad
 * until something clears it. Row buttons open detail screens, and their activity results either
 * reload the list or post RxBus codes 10059 and 10051.
 */
package com.cyroza.pop.ui.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.cyroza.pop.presenter.order.OrderCountListPresenter;
import com.cyroza.pop.ui.activity.order.CancelOrderActivity;
import com.cyroza.pop.ui.activity.order.NoExReasonActivity;
import com.cyroza.pop.ui.activity.order.OrderHandingActivity;
import com.cyroza.pop.ui.activity.order.OrderPackageActivity;
import com.cyroza.pop.ui.activity.order.QueryBuyerCancelActivity;
import com.cyroza.pop.ui.activity.order.QueryNoExReasonActivity;
import com.cyroza.pop.ui.activity.order.QueryOrderActivity;

import java.util.List;

/**
 * One instance serves as the load-more listener, the handler for every row-button callback and the
 * presenter's view, so each adapter this fragment creates can be wired back to `this`.
 */
public class ExOrderFragment extends LazyFragment<OrderListContract.OrderCountListPresenter, OrderListContract.IOrderListModel> implements BaseQuickAdapter.RequestLoadMoreListener, OrderListAdapter.OnItemNoCancelClickListener, OrderListAdapter.OnItemNoExReasonClickListener,
        OrderListAdapter.OnItemQueryBuyerCancelClickListener, OrderListAdapter.OnItemQueryNoExReasonClickListener, OrderListAdapter.OnItemQueryOrdeClickListener, OrderListAdapter.OnItemQueryOrderHandingClickListener,
        OrderListAdapter.OnItemQueryOrderPackageClickListener, OrderListContract.IOrderCountListView {

    private TextView mLeftTextView;
    private TextView mRightTextView;
    private RecyclerView recycler;
    private View loadingView;
    private ImageView loading;
    /**
     * Holds the last non-empty search text from a 10010 event and is cleared by lazyLoad. When it
     * is non-empty, activity results post code 10059 instead of reloading this list.
     */
    private String mSearch;
    /**
     * Replaced by initRecycleView and by lazyLoad, so any reference kept to an earlier adapter
     * stops matching what the RecyclerView shows.
     */
    private OrderListAdapter orderListAdapter;
    /**
     * The code only ever sets this to "EX" or "TAKEWARN". It is sent with every load, load-more
     * and item click.
     */
    private String orderStatus = "EX";  // 默认"EX"全部
    /**
     * An argument value of 1 makes the first tab setup select the right-hand "TAKEWARN" tab.
     * setTabData then resets it to 0.
     */
    private int exIndex = 0;
    /**
     * Stays false until initUI has found the views, so lazyLoad cannot touch a null recycler
     * before then.
     */
    private boolean isPrepared;  // 是否创建完成
    private View mTextContentView;

    /**
     * Puts exIndex in the arguments Bundle rather than a field, so initUI can read it back from
     * getArguments().
     */
    public static ExOrderFragment newInstance(int exIndex) {
        Bundle bundle = new Bundle();
        ExOrderFragment sampleFragment = new ExOrderFragment();
        bundle.putInt("exIndex", exIndex);
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration lets rxBusEvent receive code 10010. onDestroy removes it again.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return OrderCountListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View v) {
        // Retries only for a logged-in user, and reloads whichever tab's status is currently
        // selected.
        if (spUtils.isLoggedIn())
            mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void initUI(View v, Bundle savedInstanceState) {
        recycler = v.findViewById(R.id.recycler);
        loadingView = v.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        // This first adapter gets no load-more listener. Paging is only enabled once
        // updateContentList rebuilds the adapter through initRecycleView.
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
        orderListAdapter.setTopMarginEnabled(false);
        recycler.setAdapter(orderListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        orderListAdapter.setNoExReasonClickListener(this);
        orderListAdapter.setCancelClickListener(this);
        orderListAdapter.setQueryOrderClickListener(this);
        orderListAdapter.setQueryNoExReasonClickListener(this);
        orderListAdapter.setOrderHandingClickListener(this);
        orderListAdapter.setOrderPackageClickListener(this);
        orderListAdapter.setBuyerCancelClickListener(this);
        initTabLayout(v);
        // exIndex is read here, but it is used later in setTabData, which runs only when the first
        // showCount arrives.
        if (getArguments() != null)
            exIndex = getArguments().getInt("exIndex");
        // The flag must be set before this lazyLoad call, otherwise the guard returns at once and
        // nothing loads.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initTabLayout(View v) {
        mTextContentView = v.findViewById(R.id.order_tablayout_layout);
        mLeftTextView = (TextView) v.findViewById(R.id.left_textview);
        mRightTextView = (TextView) v.findViewById(R.id.right_textview);
    }

    /**
     * Expects at least two labels: index 0 goes to the left tab and index 1 to the right. It is
     * only called from showCount, which builds exactly two.
     */
    private void setTabData(String[] strs) {
        mTextContentView.setVisibility(View.VISIBLE);
        mLeftTextView.setText(strs[0]);
        mRightTextView.setText(strs[1]);

        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, which avoids reloading
                // the same status twice.
                if (!"EX".equals(orderStatus)) {
                    setTextOnClick(0);
                    orderStatus = "EX";
                    mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
                }
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"TAKEWARN".equals(orderStatus)) {
                    setTextOnClick(1);
                    orderStatus = "TAKEWARN";
                    mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
                }
            }
        });

        // Example: newInstance(1) with the default "EX" status takes the middle branch. It
        // highlights the right tab, switches to "TAKEWARN" and reloads; clearing exIndex keeps any
        // later setup from forcing that switch again.
        if ("TAKEWARN".equals(orderStatus)) {
            setTextOnClick(1);
        } else {
            if (exIndex == 1) {
                exIndex = 0;
                setTextOnClick(1);
                orderStatus = "TAKEWARN";
                mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
            } else {
                setTextOnClick(0);
            }
        }
    }

    /**
     * Position 0 styles the left tab as selected and 1 styles the right tab. Any other value
     * leaves both styles unchanged.
     */
    private void setTextOnClick(int position) {
        if (position == 0) {
            mLeftTextView.setBackgroundResource(R.drawable.bg_left_click);
            mLeftTextView.setTextColor(getResources().getColor(R.color.common_3d97f7));
            mRightTextView.setBackgroundResource(R.drawable.bg_right_normal);
            mRightTextView.setTextColor(getResources().getColor(R.color.common_c999999));
        } else if (position == 1) {
            mLeftTextView.setBackgroundResource(R.drawable.bg_left_normal);
            mLeftTextView.setTextColor(getResources().getColor(R.color.common_c999999));
            mRightTextView.setBackgroundResource(R.drawable.bg_right_click);
            mRightTextView.setTextColor(getResources().getColor(R.color.common_3d97f7));
        }
    }

    @Override
    public void updateContentList(List<OrdersBean> list, boolean isLoad) {
        // Appends only when the adapter already has rows and the presenter marks this as a
        // load-more page. Example: the first page arrives with isLoad false and an empty adapter,
        // so the adapter is rebuilt; the next page with isLoad true is appended and
        // loadMoreComplete re-arms paging.
        if (orderListAdapter.getData().size() != 0 && isLoad) {  // 当前有数据 修改长度
            orderListAdapter.addData((list));
            orderListAdapter.loadMoreComplete();
        } else {
            initRecycleView(list, true);
            // After a rebuild from an empty list, the adapter is cleared and the search-empty
            // layout is shown instead of a blank list.
            if (orderListAdapter.getData().size() == 0) { // 重新加载显示暂无数据
                orderListAdapter.setNewData(null);
                orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
            }
        }
    }

    @Override
    public void itemNotifyChanged(int position) {
        orderListAdapter.notifyItemChanged(position);
    }

    @Override
    public void showNetworkError() {
        // Shown as the adapter's empty view, so it only appears while the adapter has no rows.
        orderListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void showLoadMoreError() {
        orderListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Passing false keeps the adapter's end-of-list footer visible rather than hiding it.
        orderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // If the shared flag is set, rows are cleared and the search-empty layout is shown.
        // Otherwise the plain empty layout is set without clearing data. The flag is reset
        // afterwards either way, so it affects a single call.
        if (OrderIndex.exOrder) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        OrderIndex.exOrder = false;
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void onLoadMoreRequested() {
        // The end of the data or a failure comes back through showNoMoreData or showLoadMoreError.
        mPresenter.loadMoreList(spUtils.getToken(), orderStatus);

    }

    /**
     * Handles RxBus code 10010. Non-empty search text shows the supplied orders with load-more
     * turned off, since they come as one batch, or shows the empty state if there are none. Empty
     * search text clears the flag and reloads the current status, which also resets mSearch.
     */
    @Subscribe(code = 10010)
    public void rxBusEvent(SearchOrderInfo.DataBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.getmSearch())) {
            mSearch = dataBean.getmSearch();
            if (dataBean.getOrders() != null && dataBean.getOrders().size() > 0) {
                initRecycleView(dataBean.getOrders(), false);
            } else {
                showNoData();
            }
        } else {
            OrderIndex.exOrder = false;
            lazyLoad();
        }
    }

    private void initRecycleView(List<OrdersBean> list, boolean isEnable) {
        // Clearing the shared flag here keeps a later lazyLoad from being blocked by it.
        OrderIndex.exOrder = false;
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order, list);
        orderListAdapter.setTopMarginEnabled(false);
        // The adapter is new, so the load-more listener and every click listener must be attached
        // again. isEnable is false for search results.
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(isEnable);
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
                // Passes the current orderStatus along with the row, so the presenter knows which
                // tab the click came from.
                mPresenter.onItemClick(position, (OrdersBean) adapter.getItem(position), orderStatus);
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
        // Caches the decoded loading GIF on disk so it can be shown again without decoding the
        // source each time.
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
        // Loads only when the views exist, the fragment is visible and the shared
        // OrderIndex.exOrder flag is false. Callers that must reload clear that flag first.
        if (!isPrepared || !isVisible || OrderIndex.exOrder) {
            return;
        }
        // Leaving search mode here means later activity results reload this list directly instead
        // of posting 10059.
        mSearch = "";
        if (spUtils.isLoggedIn()) {
            // Swaps in an empty adapter before the request, so rows from the previous status or
            // search do not stay on screen while the new page loads.
            orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
            orderListAdapter.setTopMarginEnabled(false);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
        }
    }

    /**
     * Request codes 1, 2, 3, 5 and 7 are the ones onActivityResult handles. The screens opened
     * with startNewActivity pass no code and trigger no refresh here.
     */
    @Override
    public void onItemNoExReasonClick(View view, OrdersBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", item.getSubOrderId());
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
        // Every handled code does the same on RESULT_OK: clear the shared flag so lazyLoad can
        // run, then repost 10059 while a search is active or reload otherwise, and always post
        // 10051. Any other result code, or any unlisted request code, is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.exOrder = false;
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
                    OrderIndex.exOrder = false;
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
                    OrderIndex.exOrder = false;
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
                    OrderIndex.exOrder = false;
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
                    OrderIndex.exOrder = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10059);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10051);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes showCount set up the tabs only once, so later count updates do not change the labels
     * or reset the selection.
     */
    private boolean isFristStatus = true;

    @Override
    public void showCount(long allOrder, long timeOutOrder) {
        if (!isFristStatus)
            return;
        isFristStatus = false;
        String leftText = "全部订单(" + allOrder + ")";
        String rightText = "待揽将超时(" + timeOutOrder + ")";
        setTabData(new String[]{leftText, rightText});
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    @Override
    public void updateContentList(List<OrdersBean> list) {
    }

}
