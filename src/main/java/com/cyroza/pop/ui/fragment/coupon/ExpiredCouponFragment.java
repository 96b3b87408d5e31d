/*
 * Shows one list of coupons, fetched page by page through the presenter with list argument "2",
 * and lets the user enable or stop a coupon, open its goods, or filter the list through a search
 * event from RxBus. initUI finds the views, installs an empty adapter and marks the fragment as
 * prepared. lazyLoad then requests the first page only when the fragment is visible, the user is
 * logged in and the static CouponsIndex.couponFlagThree is false. The presenter answers through
 * the ICouponListView callbacks: a first page rebuilds the adapter through initRecycleView, later
 * pages are appended, and the show methods switch between the empty, error and loading views. The
 * item click handlers keep the coupon and its position so successModify can update that row after
 * the presenter reports success.
 */
package com.cyroza.pop.ui.fragment.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.R;
import com.cyroza.pop.adapter.coupon.CouponListAdapter;
import com.cyroza.pop.bean.Coupon.CouponBean;
import com.cyroza.pop.bean.Coupon.SearchCouponBean;
import com.cyroza.pop.constant.CouponsIndex;
import com.cyroza.pop.contract.coupon.CouponListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.LazyFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popwidget.pulltorefresh.DefaultSwipeLayout;
import com.cyroza.pop.presenter.coupon.CouponListPresenter;
import com.cyroza.pop.ui.activity.coupon.CouponGoodsListActivity;
import com.cyroza.pop.ui.widget.RecyclerViewNoBugLinearLayoutManager;

import java.util.List;

/**
 * class: 已过期(全部优惠券)
 */
public class ExpiredCouponFragment extends LazyFragment<CouponListContract.CouponListPresenter, CouponListContract
        .ICouponListModel> implements BaseQuickAdapter.RequestLoadMoreListener, CouponListAdapter
        .OnItemEnableClickListener, CouponListAdapter.OnItemShareClickListener, CouponListAdapter
        .OnItemStopUsingClickListener, CouponListAdapter.OnItemViewMerchandiseClickListener,
        CouponListContract.ICouponListView, DefaultSwipeLayout.OnLoadMoreListener {
    private RecyclerView recycler;
    private ImageView loading;
    private CouponListAdapter couponListAdapter;
    private DefaultSwipeLayout vDefaultSwipeLayout;
    private View loadingView;
    /**
     * Set to true by rxBusEvent and back to false by lazyLoad; onLoadMore uses it to pick the
     * search request or the plain list request.
     */
    private boolean isSearch;
    /**
     * The last filter from rxBusEvent; onLoadMore reads it for every further page, so it must be
     * set whenever isSearch is true.
     */
    private SearchCouponBean searchCouponBean;
    private String msearch;
    /**
     * newCouponBean and mPosition hold the row whose state change is pending; a second click
     * before the answer overwrites them, so successModify updates only the later row.
     */
    private CouponBean newCouponBean;
    private int mPosition;
    private boolean isPrepared;//... : Fragment 的视图是否已经初始化完毕
    /**
     * The list kind given to newInstance and read back in getBundle; every adapter built here is
     * given it.
     */
    private int type;

    /**
     * Puts type under the key "type", the key getBundle reads, in the arguments bundle that the
     * fragment keeps across recreation.
     */
    public static ExpiredCouponFragment newInstance(int type) {
        Bundle args = new Bundle();
        ExpiredCouponFragment fragment = new ExpiredCouponFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        //... register & unRegister Rxbus
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //... register & unRegister Rxbus
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        type = bundle.getInt("type");
    }

    @Override
    public BasePresenter initPresenter() {
        return CouponListPresenter.create();
    }

    @Override
    protected void lazyLoad() {//...只有当前Fragment的视图和Fragment都显示出来的情况下，才适用lazyLoad去加载数据。
        // isPrepared is set only at the end of initUI, so a call that arrives before the views
        // exist returns here instead of touching null views.
        if (!isPrepared || !isVisible) {
            return;
        }
        // A true couponFlagThree skips this load; initRecycleView and showNoData clear the flag
        // again.
        if (!CouponsIndex.couponFlagThree) {
            if (spUtils.isLoggedIn()) {
                isSearch = false;
                // A fresh, empty adapter makes updateContentList see zero items, so the first page
                // goes through initRecycleView and is not appended to old rows.
                couponListAdapter = new CouponListAdapter(R.layout.item_recycler_coupon, type);
                recycler.setAdapter(couponListAdapter);
                mPresenter.loadLatestList(spUtils.getToken(), "2", null, null, null, "0");
            }
        }
    }

    // modify 联网成功后的逻辑处理.
    private void initRecycleView(List<CouponBean> list, int total, boolean isAbleToLoadMore) {
        CouponsIndex.couponFlagThree = false;
        // The adapter is rebuilt with the page and the total count, so each listener below has to
        // be attached again to this new instance.
        couponListAdapter = new CouponListAdapter(R.layout.item_recycler_coupon, list, type, total);
        // Pull to refresh stays off; only push-up loading is switched, as the caller asks.
        vDefaultSwipeLayout.setOnPullEnable(false);
        //设置上拉加载的监听
        vDefaultSwipeLayout.setOnPushEnable(isAbleToLoadMore);
        //下拉刷新操作未设置
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        couponListAdapter.setOnItemViewMerchandiseClickListener(this);
        couponListAdapter.setOnItemShareClickListener(this);
        couponListAdapter.setOnItemEnableClickListener(this);
        couponListAdapter.setOnItemStopUsingClickListener(this);
        // Whole-row clicks do nothing; only the button listeners above act.
        couponListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recycler.setAdapter(couponListAdapter);
    }

    @Override
    public void showNetworkError() {
        // Ends the swipe layout's load-more state, then shows the network error layout as the
        // adapter's empty view.
        vDefaultSwipeLayout.setLoadMore(false);
        couponListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void showLoadMoreError() {
        vDefaultSwipeLayout.setLoadMore(false);
        couponListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Hooks the adapter's own load-more listener so loadMoreEnd(false) can mark the list as
        // finished with its end view kept visible, then turns off push-up loading so onLoadMore is
        // not called again.
        couponListAdapter.setOnLoadMoreListener(this, recycler);
        couponListAdapter.loadMoreEnd(false);
        vDefaultSwipeLayout.setLoadMore(false);
        vDefaultSwipeLayout.setOnPushEnable(false);
    }

    @Override
    public void showNoData() {
        // With couponFlagThree set, the current adapter is emptied and the search-empty layout is
        // shown; otherwise a new empty adapter gets the plain empty layout. The flag is cleared
        // afterwards in both cases.
        if (CouponsIndex.couponFlagThree) {
            couponListAdapter.setNewData(null);
            couponListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            couponListAdapter = new CouponListAdapter(R.layout.item_recycler_coupon, type);
            recycler.setAdapter(couponListAdapter);
            couponListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        CouponsIndex.couponFlagThree = false;
    }

    // modify 联网失败后重新访问服务器.
    @Override
    protected void onErrorViewClick(View v) {
        // Repeats the first-page request that lazyLoad makes, without any search filter.
        mPresenter.loadLatestList(spUtils.getToken(), "2", null, null, null, "0");
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Plays the loading GIF with its decoded resource cached on disk, and hides the list until
        // hideLoadding swaps the two views back.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into
                (loading);
        vDefaultSwipeLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        vDefaultSwipeLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void successModify() {
        // Flips the stored coupon's state: "1" becomes "2", while "2", any other value or null
        // becomes "1"; the row at mPosition is then replaced.
        if ("1".equals(newCouponBean.getCouponState())) {
            newCouponBean.setCouponState("2");
        } else {
            newCouponBean.setCouponState("1");
        }
        couponListAdapter.setData(mPosition, newCouponBean);
        showToast("成功");
    }

    @Override
    public void failModify() {
        showToast("失败");
    }

    @Override
    public void updateContentList(List<CouponBean> successDataBeans, int count) {
        vDefaultSwipeLayout.setLoadMore(false);
        // An empty adapter means a first page after lazyLoad, showNoData or a search, so
        // initRecycleView rebuilds the list with count as its total and loading more enabled.
        // Otherwise the page is appended; for example, 15 shown rows plus 10 new ones give 25.
        if (couponListAdapter.getData().size() == 0) {
            boolean isLoadMore = true;
            initRecycleView(successDataBeans, count, isLoadMore);
        } else {
            couponListAdapter.addData(successDataBeans);
        }
    }

    @Override
    public void updateContentList(List<CouponBean> successDataBeans) {

    }

    @Override
    public void itemNotifyChanged(int position) {
    }

    @Override
    public void onItemViewMerchandiseClick(View view, CouponBean couponBean, int position, int positionChild) {
        Bundle bundle = new Bundle();
        // Opens the goods list for this coupon, passing its batch code under "batchCode".
        bundle.putString("batchCode", couponBean.getBatchCode());
        startNewActivity(CouponGoodsListActivity.class, bundle);
    }

    @Override
    public void onItemShareClick(View view, CouponBean couponBean, int position) {

    }

    @Override
    public void onItemEnableClick(View view, CouponBean couponBean, int position) {
        newCouponBean = couponBean;
        mPosition = position;
        // Keeps the coupon and its position for successModify, then sends state code "0" for its
        // batch code; onItemStopUsingClick does the same with "1".
        mPresenter.updateCouponState(spUtils.getToken(), "0", couponBean.getBatchCode());
    }

    @Override
    public void onItemStopUsingClick(View view, CouponBean couponBean, int position) {
        newCouponBean = couponBean;
        mPosition = position;
        mPresenter.updateCouponState(spUtils.getToken(), "1", couponBean.getBatchCode());
    }

    /**
     * Receives events with code 10068. A value of -1 in either type field means no filter and is
     * sent as null; for example, getGetCouponType() -1 and getCouponType() 2 give null and "2".
     * Clearing the adapter data makes the next updateContentList rebuild the list through
     * initRecycleView.
     */
    @Subscribe(code = 10068)
    public void rxBusEvent(SearchCouponBean searchCouponBean) {
        isSearch = true;
        this.searchCouponBean = searchCouponBean;
        String search = searchCouponBean.getSearch();
        String couponTypeParam = searchCouponBean.getGetCouponType() != -1 ? String.valueOf(searchCouponBean.getGetCouponType()) : null;
        String getWayParam = searchCouponBean.getCouponType() != -1 ? String.valueOf(searchCouponBean.getCouponType()) : null;
        couponListAdapter.getData().clear();
        couponListAdapter.notifyDataSetChanged();
        mPresenter.loadLatestList(spUtils.getToken(), "2", search, couponTypeParam, getWayParam, "0");
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onLoadMore() {
        // A search repeats its query and the same -1-to-null rule for each page; the last argument
        // is "0" for search pages and "1" for plain pages.
        if (isSearch) {
            String search = searchCouponBean.getSearch();
            String getCouponType = null;
            String getWay = null;
            if (searchCouponBean.getGetCouponType() != -1) {
                getCouponType = String.valueOf(searchCouponBean.getGetCouponType());
            }
            if (searchCouponBean.getCouponType() != -1) {
                getWay = String.valueOf(searchCouponBean.getCouponType());
            }
            mPresenter.loadMoreListBySearch(spUtils.getToken(), "2", search, getCouponType, getWay, "0");
        } else {
            mPresenter.loadMoreList(spUtils.getToken(), "2", null, null, null, "1");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_coupons;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = view.findViewById(R.id.recycler_coupon);
        vDefaultSwipeLayout = view.findViewById(R.id.default_swipe_coupon);
        loadingView = view.findViewById(R.id.loading_coupon);
        loading = loadingView.findViewById(R.id.iv_loading);
        // Without this empty adapter, showNoData, showNetworkError and rxBusEvent would find no
        // adapter before the first page arrives.
        couponListAdapter = new CouponListAdapter(R.layout.item_recycler_coupon, type);
        recycler.setAdapter(couponListAdapter);
        recycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        vDefaultSwipeLayout.setOnPullEnable(false);
        //下拉刷新操作未设置
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        couponListAdapter.setOnItemViewMerchandiseClickListener(this);
        couponListAdapter.setOnItemShareClickListener(this);
        couponListAdapter.setOnItemEnableClickListener(this);
        couponListAdapter.setOnItemStopUsingClickListener(this);
        // isPrepared becomes true only after every view is found, and lazyLoad is tried at once in
        // case the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

}
