/*
 * Shows a seller's order list in one of two states, "PR_PP" or "EXWARN", with two text tabs that
 * switch between them and reload the first page through the presenter. Loading is lazy: lazyLoad
 * requests data only after initUI has bound the views and the fragment is visible. The presenter
 * answers through the view callbacks (updateContentList, showNoData, showCount and the loading and
 * error methods). An RxBus event with code 10008 replaces the list with search results. A detail
 * screen that returns RESULT_OK triggers a reload or an RxBus post. The static flag
 * OrderIndex.prPpOrder is shared with other code: it blocks lazyLoad while set and picks which
 * empty layout showNoData uses.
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
 * One instance is the presenter's view, the load-more listener and every per-item button listener
 * of OrderListAdapter, so each adapter built here is wired back to this same object.
 */
public class PrPpOrderFragment extends LazyFragment<OrderListContract.OrderCountListPresenter, OrderListContract.IOrderListModel> implements BaseQuickAdapter.RequestLoadMoreListener, OrderListAdapter.OnItemNoExReasonClickListener, OrderListAdapter.OnItemNoCancelClickListener, OrderListAdapter.OnItemQueryOrdeClickListener, OrderListContract.IOrderCountListView,OrderListAdapter.OnItemQueryNoExReasonClickListener, OrderListAdapter.OnItemQueryOrderHandingClickListener, OrderListAdapter.OnItemQueryOrderPackageClickListener, OrderListAdapter.OnItemQueryBuyerCancelClickListener{

    private ImageView loading;
    private View loadingView;
    private RecyclerView recycler;
    private OrderListAdapter orderListAdapter;
    /**
     * Becomes true only at the end of initUI; lazyLoad returns early until then, so a visibility
     * change before the views are bound never touches a null recycler.
     */
    private boolean isPrepared;
    private View mTextContentView ;
    /**
     * 文本
     */
    private TextView mLeftTextView,mRightTextView;
    /**
     * Sent with every first-page, load-more and item-click request; only the two tab click
     * handlers and the prIndex==1 branch of setTabData change it.
     */
    private String orderStatus="PR_PP"; //订单状态，默认PR_PP
    /**
     * A non-empty value means the list currently shows search results; onActivityResult uses it to
     * choose between posting 10059 and reloading, and lazyLoad resets it to "".
     */
    private String mSearch;//订单搜索关键字
    /**
     * A value of 1 makes the first setTabData select the right tab and load "EXWARN"; it is then
     * reset to 0 so the switch happens only once.
     */
    private int prIndex=0;//初始选中的标签下标
    /**
     * Lets showCount build the tabs only on its first call; later counts are ignored, so the tab
     * labels keep the first numbers received.
     */
    private boolean isFristStatus = true;

    /**
     * The index is stored in the arguments rather than a field so it is read back in initUI after
     * the fragment is recreated.
     */
    public static PrPpOrderFragment newInstance(int prIndex) {
        Bundle args = new Bundle();
        args.putInt("prIndex",prIndex);
        PrPpOrderFragment fragment = new PrPpOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        // Registration lets the @Subscribe method below receive code 10008 events; it is paired
        // with unregister in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return OrderCountListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View v) {
        // Retry from the error view reloads the first page of the current status, but only for a
        // logged-in user.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
        }
    }

    @Override
    public void initUI(View view, final Bundle savedInstanceState) {   //懒加载中的初始化数据
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);



        // This first adapter has no data and no load-more listener; lazyLoad and initRecycleView
        // later replace it with new instances.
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

        initTabLayout(view);
        // prIndex is read here but used only when showCount later calls setTabData, so it must be
        // set before counts arrive.
        Bundle bundle = getArguments();
        if (bundle != null) {
            prIndex = bundle.getInt("prIndex");
        }
        // The flag is set before lazyLoad because the fragment may already be visible, in which
        // case the first page is requested right away.
        isPrepared = true;
        lazyLoad();

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * 初始化Tablayout
     */
    private void initTabLayout(View view) {
        mTextContentView = view.findViewById(R.id.order_tablayout_layout);
        mLeftTextView = view.findViewById(R.id.left_textview);
        mRightTextView = view.findViewById(R.id.right_textview);
    }

    /**
     * 设置Tablayout数据
     *
     * @param tabTitle
     */
    private void setTabData(String[] tabTitle) {

        // Expects at least two titles: index 0 labels the left tab and index 1 the right. Clicking
        // the tab that is already selected does nothing; otherwise it restyles both tabs, switches
        // orderStatus and reloads the first page.
        mTextContentView.setVisibility(View.VISIBLE);
        mLeftTextView.setText(tabTitle[0]);
        mRightTextView.setText(tabTitle[1]);
        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"PR_PP".equals(orderStatus)) {
                    setTextOnClick(0);
                    orderStatus="PR_PP";
                    mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
                }
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"EXWARN".equals(orderStatus)) {
                    setTextOnClick(1);
                    orderStatus="EXWARN";
                    mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
                }
            }
        });
        // Chooses the initial highlight: the right tab if "EXWARN" is already the status, or if
        // prIndex is 1 (which also loads "EXWARN"); otherwise the left tab.
        if ("EXWARN".equals(orderStatus)) {    // 标记选择的子fragment
            setTextOnClick(1);
        }
        else if (prIndex==1) {     //首次点击进来
            prIndex=0;
            setTextOnClick(1);
            orderStatus= "EXWARN";
            mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
        } else {
            setTextOnClick(0);
        }
    }

    /**
     * Index 0 highlights the left tab and greys the right; index 1 does the reverse; any other
     * value leaves both styles unchanged.
     */
    private void setTextOnClick(int index) {
        if (index == 0) {
            mLeftTextView.setBackgroundResource(R.drawable.bg_left_click);
            mLeftTextView.setTextColor(getResources().getColor(R.color.common_3d97f7));
            mRightTextView.setBackgroundResource(R.drawable.bg_right_normal);
            mRightTextView.setTextColor(getResources().getColor(R.color.common_c999999));
        } else if (index == 1) {
            mLeftTextView.setBackgroundResource(R.drawable.bg_left_normal);
            mLeftTextView.setTextColor(getResources().getColor(R.color.common_c999999));
            mRightTextView.setBackgroundResource(R.drawable.bg_right_click);
            mRightTextView.setTextColor(getResources().getColor(R.color.common_3d97f7));
        }
    }

    @Override
    public void updateContentList(List<OrdersBean> mList, boolean isFirstLoadOrSearch) {
        // A fresh adapter with load-more enabled is built when the list is empty or the flag is
        // false; otherwise rows are appended. For example, with 10 rows shown and a call with true
        // and 10 new rows, the adapter ends with 20 rows and its load-more spinner is cleared.
        if (orderListAdapter.getData().size() == 0 || !isFirstLoadOrSearch) {
            initRecycleView(mList,true);
            // initRecycleView has just replaced the adapter, so this size is that of mList; an
            // empty page therefore shows the search-empty layout.
            if (orderListAdapter.getData().size() == 0) {
                orderListAdapter.setNewData(null);
                orderListAdapter.setEmptyView(R.layout.common_search_empty,recycler);
            }
        } else {
            orderListAdapter.addData(mList);
            orderListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void updateContentList(List<OrdersBean> mList) {
    }

    @Override
    public void itemNotifyChanged(int position) {
        orderListAdapter.notifyItemChanged(position);
    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void showNetworkError() {
        orderListAdapter.setEmptyView(R.layout.common_network_error1,recycler);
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

        // A set flag picks the search-empty layout and clears the rows; otherwise the general
        // empty layout is shown. The flag is reset either way.
        if (OrderIndex.prPpOrder) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty,recycler);
        }else {
            orderListAdapter.setEmptyView(R.layout.common_empty,recycler);
        }
        OrderIndex.prPpOrder = false;
    }

    /**
     * Fires only on adapters built by initRecycleView with load-more enabled; search results
     * disable it, so they never page.
     */
    @Override
    public void onLoadMoreRequested() {
        // The next page is requested for the current status.
        mPresenter.loadMoreList(spUtils.getToken(), orderStatus);
    }

    /**
     * 订单搜索
     * @param orderInfo
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(SearchOrderInfo.DataBean orderInfo) {
        // A non-empty keyword shows the orders carried in the event, with paging off, or the
        // no-data view if there are none. An empty keyword clears the flag and reloads the
        // unfiltered list through lazyLoad.
        if (!TextUtils.isEmpty(orderInfo.getmSearch())) {
            mSearch=orderInfo.getmSearch();
            if (orderInfo.getOrders()!=null&& orderInfo.getOrders().size()>0) {
                initRecycleView(orderInfo.getOrders(),false);
            }else {
                showNoData();
            }
        }else {
            OrderIndex.prPpOrder = false;
            lazyLoad();
        }

    }

    private void initRecycleView(List<OrdersBean> mList,boolean isEnableLoadMore) {
        // Clears the shared flag so a later lazyLoad is not blocked by it.
        OrderIndex.prPpOrder = false;
        // A new adapter is built instead of resetting data, so every listener must be attached
        // again because a new instance starts with none.
        orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order, mList);
        orderListAdapter.setTopMarginEnabled(false);
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(isEnableLoadMore);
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
                // The presenter receives the position, the row's order and the current status, so
                // it can act for the tab in use.
                mPresenter.onItemClick(position, (OrdersBean) adapter.getItem(position),orderStatus);
            }
        });
        recycler.setAdapter(orderListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in initData so the bus stops delivering to this fragment after
        // it is destroyed.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Plays the animated loading image in iv_loading; RESOURCE caching keeps the decoded
        // result on disk for later shows.
        Glide.with(this)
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
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void lazyLoad() {
        // Both the prepared and visible conditions must hold, and the shared flag must be clear,
        // before anything is requested.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (OrderIndex.prPpOrder) {
            return;
        }

        // Leaving search mode here means a later activity result reloads the list instead of
        // posting 10059.
        mSearch = "";

        if (spUtils.isLoggedIn()) {
            // A new empty adapter makes the old rows disappear at once; when the user is not
            // logged in, no request is made, but the search is still cleared.
            orderListAdapter = new OrderListAdapter(R.layout.item_recycler_order);
            orderListAdapter.setTopMarginEnabled(false);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), orderStatus);
        }
    }

    @Override
    public void onItemNoExReasonClick(View view, OrdersBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", data.getSubOrderId());
        // Request codes 1, 2, 3, 5 and 7 are each handled in onActivityResult; the screens opened
        // with startNewActivity give no result here.
        startNewActivityForResult1(NoExReasonActivity.class, bundle, 1);
    }

    /**
     * 取消订单按钮--》取消订单页面
     * @param view
     * @param data
     */
    @Override
    public void onItemCancelClick(View view, OrdersBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", data.getSubOrderId());
        bundle.putString("orderState", data.getOrderState());
        startNewActivityForResult1(CancelOrderActivity.class, bundle, 2);
    }

    /**
     * 查看跟踪--》跟踪轨迹页面
     * @param view
     * @param data
     */
    @Override
    public void onItemQueryOrderClick(View view, OrdersBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", data.getSubOrderId());
        bundle.putString("orderState", data.getOrderState());
        startNewActivityForResult1(QueryOrderActivity.class, bundle, 3);
    }

    /**
     * 未揽收原因查询----》跳转查询页面
     * @param view
     * @param data
     */
    @Override
    public void onItemQueryNoExReasonClick(View view, OrdersBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", data.getSubOrderId());
        startNewActivity(QueryNoExReasonActivity.class, bundle);
    }

    /**
     * 订单操作按钮"-》跳转订单操作页面
     * @param view
     * @param data
     */
    @Override
    public void onItemOrderHandingClick(View view, OrdersBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", data.getSubOrderId());
        startNewActivityForResult1(OrderHandingActivity.class, bundle,5);
    }

    /**
     * 订单包裹按钮-》跳转订单包裹页面
     * @param view
     * @param data
     */
    @Override
    public void onItemOrderPackageClick(View view, OrdersBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", data.getSubOrderId());
        startNewActivity(OrderPackageActivity.class, bundle);
    }

    /**
     * 查看订单按钮-》查看取消状态
     * @param view
     * @param data
     */
    @Override
    public void onItemQueryBuyerCancelClick(View view, OrdersBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("subOrderId", data.getSubOrderId());
        bundle.putString("orderState", data.getOrderState());
        startNewActivityForResult1(QueryBuyerCancelActivity.class, bundle, 7);
    }

    /**
     * 跳转返回该页面
     * @param requestCode
     * @param resultCode
     * @param data
     */
   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled code does the same thing on RESULT_OK: clear the flag, then post 10059 if
        // a search is active or reload via lazyLoad otherwise, and post 10051 in both cases. Other
        // codes and non-OK results change nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    OrderIndex.prPpOrder = false;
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
                    OrderIndex.prPpOrder = false;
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
                    OrderIndex.prPpOrder = false;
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
                    OrderIndex.prPpOrder = false;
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
                    OrderIndex.prPpOrder = false;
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

    @Override
    public void showCount(long alreadyReceiveCount, long alreadyReceiveOverTimeCount) {
        if (!isFristStatus) return;
        isFristStatus = false;
        // The counts are put into the tab titles, such as 12 and 3 giving "全部订单(12)" and
        // "即将超时(3)"; this first call also sets the initial tab selection.
        setTabData(new String[]{"全部订单(" + alreadyReceiveCount + ")", "即将超时(" + alreadyReceiveOverTimeCount + ")"});
    }
    /**
     * Gives other code the status of the tab currently in use.
     */
    public String getOrderStatus() {
        return orderStatus;
    }
}
