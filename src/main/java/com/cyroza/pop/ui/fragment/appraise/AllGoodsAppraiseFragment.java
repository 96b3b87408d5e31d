/*
 * Shows the first goods-appraisal tab as a paged RecyclerView list, and switches it to search
 * results when the parent screen pushes them over RxBus. lazyLoad loads only when three things
 * hold: initUI has run, the fragment is visible, and the shared static flag
 * GoodsAppraiseIndex.goodsAppraiseFlagOne is clear. It then installs an empty adapter and asks the
 * presenter for the latest list of category "0". The presenter answers through updateContentList
 * and the show* callbacks: the first batch rebuilds the adapter through initRecycleView, and later
 * batches are appended. The parent sets the static flag before posting a search, and showNoData
 * reads it to choose between the search-empty and plain-empty views.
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

/*
    商品评价
 */
public class AllGoodsAppraiseFragment extends LazyFragment<GoodsAppraiseListContract.GoodsAppraiseListPresenter, GoodsAppraiseListContract.IGoodsAppraiseListModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, GoodsAppraiseListContract.IGoodsAppraiseListView {

    private RecyclerView recycler;
    /**
     * Replaced by a new instance on every fresh load and every search, so only this field ever
     * points at the adapter the RecyclerView currently shows.
     */
    private GoodsAppraiseListAdapter orderListAdapter;
    /**
     * Last search term received with event 10043, reused by onLoadMoreRequested to ask for the
     * next page of that search.
     */
    private String mSearch;
    /**
     * True while search results are shown; set by the event handler and cleared at the start of
     * every lazyLoad that passes its guard.
     */
    private boolean isSearch;
    /**
     * Set only at the end of initUI, so a lazyLoad call that arrives before the views exist
     * returns at its guard.
     */
    private boolean isPrepared;
    private View loadingView;
    private ImageView loading;

    public static AllGoodsAppraiseFragment newInstance() {
        Bundle args = new Bundle();
        AllGoodsAppraiseFragment fragment = new AllGoodsAppraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        // Registration lets the @Subscribe method receive event 10043; it is undone in onDestroy.
        RxBus.getInstance().register(this);


    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsAppraiseListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View v) {
        // Retrying from the error view reloads the first page only for a logged-in user; otherwise
        // the tap does nothing.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "0");//商品评价
        }

    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
        loadingView = rootView.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        // Starts empty so that the first batch the presenter delivers takes the initRecycleView
        // branch of updateContentList.
        orderListAdapter = new GoodsAppraiseListAdapter(R.layout.item_recycler_goods_appraise);
        recycler.setAdapter(orderListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Must be set before lazyLoad, otherwise lazyLoad returns at its first check.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<GoodsAppraiseBean> contentlist) {
        // An empty adapter marks the first page. For example, lazyLoad installs an empty adapter
        // and a first batch of 10 rebuilds it with load-more enabled. A second batch of 10 is
        // appended, making 20 rows, and the load-more footer is stopped.
        if (orderListAdapter.getData().size() == 0) {
            initRecycleView(contentlist, true);
        } else {
            orderListAdapter.addData(contentlist);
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
        // With false, the adapter keeps its end-of-list footer visible instead of hiding it.
        orderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // A set flag means this empty result comes from a search, so the old rows are cleared and
        // the search-empty layout is shown. The flag is cleared afterwards so that a later empty
        // result shows the plain empty layout.
        if (GoodsAppraiseIndex.goodsAppraiseFlagOne == true) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        GoodsAppraiseIndex.goodsAppraiseFlagOne = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void onLoadMoreRequested() {
        // Outside search, the next page of category "0" is requested. In search,
        // StringUtils.isKeyword decides whether mSearch is sent as the keyword argument or as the
        // order-id argument.
        if (isSearch == false) {
            mPresenter.loadMoreList(spUtils.getToken(), "0");
        } else {
            if (StringUtils.isKeyword(mSearch)) {
                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), "", mSearch);//关键词
            } else {
                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), mSearch, "");//订单id
            }
        }
    }

    /**
     * Receives event 10043, which GoodsAppraiseFragment posts with a search result. A non-empty
     * term enters search mode. An empty term returns to the normal list: the flag is cleared first
     * so that lazyLoad's guard lets the reload through.
     */
    @Subscribe(code = 10043)
    public void rxBusEvent(GoodsAppraiseListBean.DataBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.getmSearch())) {
            isSearch = true;
            mSearch = dataBean.getmSearch();
            mPresenter.setmCurrentIndex();
            if (dataBean.getGoodsAppraiseList() != null && dataBean.getGoodsAppraiseList().size() > 0) {
                //当前只有一页，不能上拉刷新
                if (dataBean.getTotalPageCount() == 1) {
                    initRecycleView(dataBean.getGoodsAppraiseList(), false);
                } else {
                    initRecycleView(dataBean.getGoodsAppraiseList(), true);
                }

            } else {
                // The parent set the flag before posting, so showNoData shows the search-empty
                // layout here.
                showNoData();
            }
        } else {
            // Clearing the flag is required, because lazyLoad returns immediately while it is set.
            GoodsAppraiseIndex.goodsAppraiseFlagOne = false;
            lazyLoad();
        }
    }

    /**
     * Builds a fresh adapter around the given list and enables load-more only when status is true.
     * It clears the static flag so that later lazyLoad calls are not blocked. Item clicks pass the
     * position, the row bean and category "0" to the presenter.
     */
    private void initRecycleView(List<GoodsAppraiseBean> list, boolean status) {
        GoodsAppraiseIndex.goodsAppraiseFlagOne = false;
        orderListAdapter = new GoodsAppraiseListAdapter(R.layout.item_recycler_goods_appraise, list);
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(status);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(position, (GoodsAppraiseBean) adapter.getItem(position), "0");
            }
        });
        // Setting the new adapter discards the previous adapter and its rows.
        recycler.setAdapter(orderListAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus from delivering events to this fragment after it is destroyed.
        RxBus.getInstance().unregister(this);

    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Loads the animated loading GIF into the spinner each time loading is shown; its disk
        // cache is kept at the decoded-resource level.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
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
        // Each check stops the load: views not yet built, fragment not visible, or a search
        // pending on the shared flag.
        if (!isPrepared || !isVisible || GoodsAppraiseIndex.goodsAppraiseFlagOne) {
            return;
        }
        // Leaving search mode makes onLoadMoreRequested page the plain list again.
        isSearch = false;
        if (spUtils.isLoggedIn()) {
            // A fresh empty adapter drops old rows and makes the presenter's first batch rebuild
            // the list with load-more enabled.
            orderListAdapter = new GoodsAppraiseListAdapter(R.layout.item_recycler_goods_appraise);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "0");//商品评价
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request code 1. It clears the flag, then refreshes: in
        // search mode it posts 10064, otherwise it reloads through lazyLoad. It then posts 10056,
        // which GoodsAppraiseFragment handles by refetching the tab badge counts.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            GoodsAppraiseIndex.goodsAppraiseFlagOne = false;
            if (isSearch) {
                RxBus.getInstance().postCode(10064);
            } else {
                lazyLoad();
            }
            RxBus.getInstance().postCode(10056);
        }
    }
}
