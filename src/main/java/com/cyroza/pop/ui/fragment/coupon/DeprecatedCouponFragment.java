/*
 * Lists coupons for a single fixed query category ("3") in a lazily loaded fragment, with enable,
 * stop, goods list and search actions on each row. The views are wired in initUI, and lazyLoad
 * then requests the first page once the fragment is prepared and visible, the user is logged in,
 * and the shared CouponsIndex.couponFlagFour is clear. Presenter replies go through
 * updateContentList, which builds the adapter on the first page and appends after it, and through
 * the empty, error and end-of-data callbacks. RxBus search events under code 10069 clear the rows
 * and reload with the search filters, and onLoadMore repeats those filters while isSearch stays
 * true.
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

public class DeprecatedCouponFragment extends LazyFragment<CouponListContract.CouponListPresenter,
        CouponListContract.ICouponListModel>

        implements BaseQuickAdapter.RequestLoadMoreListener, CouponListAdapter.OnItemEnableClickListener,
        CouponListAdapter.OnItemShareClickListener, CouponListAdapter.OnItemStopUsingClickListener,
        CouponListAdapter.OnItemViewMerchandiseClickListener, CouponListContract.ICouponListView, DefaultSwipeLayout.OnLoadMoreListener {
    private RecyclerView recycler;
    private CouponListAdapter couponListAdapter;
    private DefaultSwipeLayout vDefaultSwipeLayout;
    /**
     * This guard stays false until initUI has found the views, and it keeps lazyLoad from touching
     * null fields.
     */
    private boolean isPrepared;
    private int type;
    private View loadingView;
    private ImageView loading;
    /**
     * The clicked coupon and its adapter index are remembered until the presenter reports the
     * outcome of the state change.
     */
    private CouponBean newCouponBean;
    private int mPosition;
    private String msearch;
    /**
     * The last search bean is kept, and onLoadMore rebuilds its string filters from it.
     */
    private SearchCouponBean searchCouponBean;
    private boolean isSearch;

    /**
     * The type goes into the arguments bundle under "type", and getBundle restores it into the
     * field.
     */
    public static DeprecatedCouponFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        DeprecatedCouponFragment allOrdersFragment = new DeprecatedCouponFragment();
        bundle.putInt("type", type);
        allOrdersFragment.setArguments(bundle);
        return allOrdersFragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering with RxBus is what lets rxBusEvent receive search events, and onDestroy
        // removes the registration.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    protected void showLoading() {

    }

    @Override
    protected void lazyLoad() {
        // Nothing loads before initUI, while the fragment is not visible, or while the shared
        // couponFlagFour is set.
        if (!isPrepared || !isVisible||CouponsIndex.couponFlagFour) {
            return;
        }
        if (spUtils.isLoggedIn()) {
            isSearch=false;
            // An empty adapter is swapped in first, so the reply takes the zero-rows branch of
            // updateContentList and goes through initRecycleView.
            couponListAdapter = new CouponListAdapter(R.layout.item_recycler_coupon, type);
            recycler.setAdapter(couponListAdapter);

            //默认
            mPresenter.loadLatestList(spUtils.getToken(),
                    "3",
                    null,
                    null,
                    null,
                    "0");
        }
    }

    private void initRecycleView(List<CouponBean> data, int pageType, boolean isLoadMore) {
        // Clearing the flag here means that, after data has arrived, showNoData falls back to the
        // plain empty layout unless the flag is set again elsewhere.
        CouponsIndex.couponFlagFour=false;
        // Because the adapter is replaced, the click listeners and the swipe load-more hook are
        // attached again below.
        couponListAdapter = new CouponListAdapter(R.layout.item_recycler_coupon, data, type, pageType);

        vDefaultSwipeLayout.setOnPullEnable(false);
        // Push-up loading is enabled when isLoadMore is true, which is the only value
        // updateContentList passes.
        vDefaultSwipeLayout.setOnPushEnable(isLoadMore);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);

        couponListAdapter.setOnItemViewMerchandiseClickListener(this);
        couponListAdapter.setOnItemShareClickListener(this);
        couponListAdapter.setOnItemEnableClickListener(this);
        couponListAdapter.setOnItemStopUsingClickListener(this);
        couponListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recycler.setAdapter(couponListAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_coupons;
    }

    @Override
    public void showNetworkError() {
        vDefaultSwipeLayout.setLoadMore(false);
        // The error layout becomes the adapter's empty view once the swipe layout's load-more
        // state has been cleared.
        couponListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void showLoadMoreError() {
        vDefaultSwipeLayout.setLoadMore(false);
        couponListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Paging ends by calling loadMoreEnd and turning off push on the swipe layout, which stops
        // further onLoadMore calls.
        couponListAdapter.setOnLoadMoreListener(this, recycler);
        couponListAdapter.loadMoreEnd(false);
        vDefaultSwipeLayout.setLoadMore(false);
        vDefaultSwipeLayout.setOnPushEnable(false);
    }

    @Override
    public void showNoData() {
        // A set flag keeps the adapter, clears its rows and shows the search-empty layout. A clear
        // flag installs a new adapter with the plain empty layout. The flag is reset in both
        // cases.
        if (CouponsIndex.couponFlagFour){
            couponListAdapter.setNewData(null);
            couponListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        }else {
            couponListAdapter = new CouponListAdapter(R.layout.item_recycler_coupon, type);
            recycler.setAdapter(couponListAdapter);
            couponListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        CouponsIndex.couponFlagFour=false;
    }

    @Override
    protected void onErrorViewClick(View v) {
        // The retry requests the first page of the same category without filters.
        mPresenter.loadLatestList(spUtils.getToken(), "3", null, null, null, "0");
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onLoadMore() {
        if (isSearch) {
            String search = searchCouponBean.getSearch();
            String getCouponType = null, couponType = null;
            // Each filter of -1 is sent as null, and any other value as its decimal string; for
            // example, couponType 1 becomes "1".
            if (searchCouponBean.getGetCouponType() != -1) {
                getCouponType = String.valueOf(searchCouponBean.getGetCouponType());
            }
            if (searchCouponBean.getCouponType() != -1) {
                couponType = String.valueOf(searchCouponBean.getCouponType());
            }
            mPresenter.loadMoreListBySearch(spUtils.getToken(),
                    "3",
                    search,
                    getCouponType,
                    couponType,
                    "0");
        } else {
            // When not searching, the last argument is "1", compared with "0" on the search path.
            mPresenter.loadMoreList(spUtils.getToken(),
                    "3",
                    null,
                    null,
                    null,
                    "1");
        }
    }

    @Override
    public void initUI(View mContentView, Bundle savedInstanceState) {
        recycler = mContentView.findViewById(R.id.recycler_coupon);
        vDefaultSwipeLayout = mContentView.findViewById(R.id.default_swipe_coupon);
        loadingView = mContentView.findViewById(R.id.loading_coupon);
        loading = loadingView.findViewById(R.id.iv_loading);
        // This first adapter lets the empty, error and end-of-data callbacks work before any data
        // arrives.
        couponListAdapter = new CouponListAdapter(R.layout.item_recycler_coupon, type);
        recycler.setAdapter(couponListAdapter);
        recycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        vDefaultSwipeLayout.setOnPullEnable(false);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        couponListAdapter.setOnItemViewMerchandiseClickListener(this);
        couponListAdapter.setOnItemShareClickListener(this);
        couponListAdapter.setOnItemEnableClickListener(this);
        couponListAdapter.setOnItemStopUsingClickListener(this);
        isPrepared = true;
        // This call is the one that can load, because isPrepared became true on the line before.
        lazyLoad();
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Glide plays the loading GIF, caching the decoded resource on disk, while the list area
        // is hidden.
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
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
        // The state flips "1" to "2", and any other value to "1".
        if ("1".equals(newCouponBean.getCouponState())) {
            newCouponBean.setCouponState("2");
        } else {
            newCouponBean.setCouponState("1");
        }
        // The updated bean is written back at the row index captured by the click.
        couponListAdapter.setData(mPosition, newCouponBean);
        showToast("成功");
    }

    @Override
    public void failModify() {
        showToast("失败");
    }

    @Override
    public void updateContentList(List<CouponBean> data) {

    }

    @Override
    public void updateContentList(List<CouponBean> data, int pageType) {
        vDefaultSwipeLayout.setLoadMore(false);
        // The first page seeds a new adapter, and later pages are appended to the existing rows.
        if (couponListAdapter.getData().size() == 0) {
            initRecycleView(data, pageType, true);
        } else {
            couponListAdapter.addData(data);
        }
    }

    /**
     * 查看商品
     */
    @Override
    public void onItemViewMerchandiseClick(View view, CouponBean bean, int position, int viewPosition) {
        Bundle bundle = new Bundle();
        // Only the batch code is passed to the goods list screen, under the key "batchCode".
        bundle.putString("batchCode", bean.getBatchCode());
        startNewActivity(CouponGoodsListActivity.class, bundle);
    }

    @Override
    public void onItemShareClick(View view, CouponBean bean, int position) {

    }

    /**
     * 启用优惠券
     */
    @Override
    public void onItemEnableClick(View view, CouponBean bean, int position) {
        // The bean and position are stored for successModify, and the change is requested with "0"
        // as the state argument.
        newCouponBean = bean;
        mPosition = position;
        mPresenter.updateCouponState(spUtils.getToken(),
                "0",
                newCouponBean.getBatchCode());
    }

    /**
     * 停用优惠券
     */
    @Override
    public void onItemStopUsingClick(View view, CouponBean bean, int position) {
        // Same as enabling, but the state argument is "1".
        newCouponBean = bean;
        mPosition = position;
        mPresenter.updateCouponState(spUtils.getToken(),
                "1",
                newCouponBean.getBatchCode());
    }

    @Override
    public void itemNotifyChanged(int position) {

    }

    @Subscribe(code = 10069)
    public void rxBusEvent(SearchCouponBean searchCouponBean) {
        // isSearch and the stored bean make later onLoadMore calls use loadMoreListBySearch with
        // these filters.
        isSearch = true;
        this.searchCouponBean = searchCouponBean;
        String search = searchCouponBean.getSearch();
        String getCouponType = null, couponType = null;
        if (searchCouponBean.getGetCouponType() != -1) {
            getCouponType = String.valueOf(searchCouponBean.getGetCouponType());
        }
        if (searchCouponBean.getCouponType() != -1) {
            couponType = String.valueOf(searchCouponBean.getCouponType());
        }
        // Emptying the rows makes the search reply rebuild the adapter through initRecycleView.
        couponListAdapter.getData().clear();
        couponListAdapter.notifyDataSetChanged();
        mPresenter.loadLatestList(spUtils.getToken(),
                "3",
                search,
                getCouponType,
                couponType,
                "0");
    }
}
