/*
 * Shows a paged list of goods reviews for category "2" once the page is both laid out and visible,
 * and switches to search results pushed on RxBus code 10045. The presenter answers through
 * updateContentList, showNoData, showNoMoreData and the error callbacks, and the adapter is
 * rebuilt whenever a fresh list starts. The shared static
 * GoodsAppraiseIndex.goodsAppraiseFlagThree blocks lazyLoad and selects the search empty layout.
 * It is cleared by initRecycleView, showNoData, a non-search event and a returning detail screen.
 * isSearch decides whether load-more continues the search or the plain list.
 */
package com.cyroza.pop.ui.fragment.appraise;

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
import com.cyroza.pop.adapter.appraise.GoodsAppraiseListAdapter;
import com.cyroza.pop.bean.appraise.GoodsAppraiseBean;
import com.cyroza.pop.bean.appraise.GoodsAppraiseListBean;
import com.cyroza.pop.constant.GoodsAppraiseIndex;
import com.cyroza.pop.contract.appraise.GoodsAppraiseListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.LazyFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.StringUtils;
import com.cyroza.pop.presenter.appraise.GoodsAppraiseListPresenter;

import java.util.List;

/**
 * @ClassName: ReGoodsAppraiseFragment
 * @Description: 商品评价  - 已回复
 */
public class ReGoodsAppraiseFragment extends LazyFragment<GoodsAppraiseListContract.GoodsAppraiseListPresenter, GoodsAppraiseListContract.IGoodsAppraiseListModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, GoodsAppraiseListContract.IGoodsAppraiseListView {

    private RecyclerView recycler;
    private GoodsAppraiseListAdapter orderListAdapter;
    /**
     * True while the list shows search results. It chooses the load-more request and decides what
     * a returning detail screen does.
     */
    private boolean isSearch;
    private String mSearch;
    /**
     * Set in initUI; lazyLoad returns early until the views exist.
     */
    private boolean isPrepared;
    private View loadingView;
    private ImageView loading;

    public static ReGoodsAppraiseFragment newInstance() {
        Bundle args = new Bundle();
        ReGoodsAppraiseFragment fragment = new ReGoodsAppraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering lets the 10045 handler below receive search results; onDestroy unregisters.
        RxBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsAppraiseListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View view) {
        if (spUtils.isLoggedIn()) {
            // Retries the first page after the network error view is tapped; nothing happens when
            // logged out.
            mPresenter.loadLatestList(spUtils.getToken(), "2");
        }
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        orderListAdapter = new GoodsAppraiseListAdapter(R.layout.item_recycler_goods_appraise);
        recycler.setAdapter(orderListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Marked prepared before calling lazyLoad, because the page may already be visible when
        // its views are created.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<GoodsAppraiseBean> lists) {
        // An empty adapter means lazyLoad has just reset the list, so the first page builds a new
        // adapter with load-more on. Later pages are appended, and the pending load-more is
        // completed.
        if (orderListAdapter.getData().size() == 0) {
            initRecycleView(lists, true);
        } else {
            orderListAdapter.addData(lists);
            orderListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void itemNotifyChanged(int index) {
        orderListAdapter.notifyItemChanged(index);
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
        // A true flag means the empty result came from a search, so old rows are cleared and the
        // search empty layout is shown. The flag is then reset so later empty results use the
        // plain layout.
        if (GoodsAppraiseIndex.goodsAppraiseFlagThree) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        GoodsAppraiseIndex.goodsAppraiseFlagThree = false;
    }

    /**
     * A search term made only of digits is sent as the third argument, otherwise as the second.
     * For example, "10086" goes in the third slot and "phone" in the second.
     */
    @Override
    public void onLoadMoreRequested() {
        if (isSearch) {
            if (StringUtils.isNumeric(mSearch)) {
                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), "", mSearch);
            } else {
                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), mSearch, "");
            }
        } else {
            // Outside search mode, the next page of category "2" is requested.
            mPresenter.loadMoreList(spUtils.getToken(), "2");
        }
    }


    @Subscribe(code = 10045)
    public void rxBusEvent(final GoodsAppraiseListBean.DataBean bean) {
        // A non-empty search term switches to search mode. An empty one leaves it and reloads the
        // plain list.
        if (!TextUtils.isEmpty(bean.getmSearch())) {
            isSearch = true;
            mSearch = bean.getmSearch();
            mPresenter.setmCurrentIndex();
            if (bean.getGoodsAppraiseList() != null && bean.getGoodsAppraiseList().size() > 0) {
                // Load-more stays off when the search fits in one page. For a total of 3 pages it
                // is turned on, so onLoadMoreRequested fetches the rest.
                if (bean.getTotalPageCount() == 1) {
                    initRecycleView(bean.getGoodsAppraiseList(), false);
                } else {
                    initRecycleView(bean.getGoodsAppraiseList(), true);
                }
            } else {
                showNoData();
            }
        } else {
            isSearch = false;
            // Clearing the flag first lets lazyLoad pass its guard and reload.
            GoodsAppraiseIndex.goodsAppraiseFlagThree = false;
            lazyLoad();
        }
    }


    /**
     * Replaces the adapter rather than resetting the old one, and binds load-more and item clicks
     * to the new instance. A click passes the position, the item and category "2" to the
     * presenter.
     */
    private void initRecycleView(List<GoodsAppraiseBean> lists, boolean isLoadMore) {
        GoodsAppraiseIndex.goodsAppraiseFlagThree = false;
        orderListAdapter = new GoodsAppraiseListAdapter(R.layout.item_recycler_goods_appraise, lists);
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(isLoadMore);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(position, (GoodsAppraiseBean) adapter.getItem(position), "2");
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
        // Plays the loading GIF inside the overlay found in initUI before showing it.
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
    protected void showLoading() {

    }

    @Override
    protected void lazyLoad() {
        // Runs only when the views exist, the page is visible and no search result is pending. The
        // fresh empty adapter makes the next updateContentList start a new list.
        if (!isPrepared || !isVisible || GoodsAppraiseIndex.goodsAppraiseFlagThree) {
            return;
        }
        if (spUtils.isLoggedIn()) {
            orderListAdapter = new GoodsAppraiseListAdapter(R.layout.item_recycler_goods_appraise);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "2");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with RESULT_OK. A search is refreshed through 10064,
        // otherwise the plain list is reloaded, and 10056 is posted in both cases.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            GoodsAppraiseIndex.goodsAppraiseFlagThree = false;
            if (isSearch) {
                RxBus.getInstance().postCode(10064);
            } else {
                lazyLoad();
            }
            RxBus.getInstance().postCode(10056);

        }
    }
}
