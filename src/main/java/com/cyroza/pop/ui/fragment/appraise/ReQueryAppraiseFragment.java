/*
 * Shows the "TOP" category of question entries as a paged list that loads once the page is laid
 * out and visible. It replaces that list with search results that QueryAppraiseFragment forwards
 * on RxBus code 10050. Presenter callbacks fill, extend or empty the adapter, which is rebuilt
 * whenever a new list starts. The static QueryAppraiseIndex.queryAppraiseFlagThree is set by the
 * parent before it switches to this page; it makes lazyLoad skip its own reload and picks the
 * search empty layout, and initRecycleView and showNoData clear it. When a detail screen with
 * request code 1 returns, the list is refreshed and 10057 asks the parent to refresh its badge
 * counts.
 */
package com.cyroza.pop.ui.fragment.appraise;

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
import com.cyroza.pop.adapter.appraise.QueryAppraiseListAdapter;
import com.cyroza.pop.bean.appraise.QueryAppraiseBean;
import com.cyroza.pop.bean.appraise.SearchQueryBean;
import com.cyroza.pop.constant.GoodsAppraiseIndex;
import com.cyroza.pop.constant.QueryAppraiseIndex;
import com.cyroza.pop.contract.appraise.QueryAppraiseListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.LazyFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.presenter.appraise.QueryAppraiseListPresenter;

import java.util.List;

/**
 * @ClassName: ReQueryAppraiseFragment
 * @Description: 问大家 - 已回复
 */
public class ReQueryAppraiseFragment extends LazyFragment<QueryAppraiseListContract.QueryAppraiseListPresenter, QueryAppraiseListContract.IQueryAppraiseListModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, QueryAppraiseListContract.IQueryAppraiseListView {

    private RecyclerView recycler;
    private QueryAppraiseListAdapter orderListAdapter;
    /**
     * True while search results are shown. lazyLoad resets it, and while it is set no load-more
     * request is sent.
     */
    private boolean isSearch;
    private String mSearch;
    /**
     * Set in initUI so lazyLoad can tell that the views exist.
     */
    private boolean isPrepared;
    private View loadingView;
    private ImageView loading;

    public static ReQueryAppraiseFragment newInstance() {
        Bundle args = new Bundle();
        ReQueryAppraiseFragment fragment = new ReQueryAppraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering lets the 10050 handler receive forwarded search results; onDestroy
        // unregisters.
        RxBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public BasePresenter initPresenter() {
        return QueryAppraiseListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View view) {
        if (spUtils.isLoggedIn()) {
            // Retry for the network error layout. It reloads the first "TOP" page only when logged
            // in.
            mPresenter.loadLatestList(spUtils.getToken(), "TOP");
        }
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        orderListAdapter = new QueryAppraiseListAdapter(R.layout.item_recycler_query_appraise);
        recycler.setAdapter(orderListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Prepared must be true before this lazyLoad call, since the page can already be visible
        // when its views are built.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<QueryAppraiseBean> lists) {
        // An adapter left empty by lazyLoad means this is the first page, so a new adapter with
        // load-more on is built. Otherwise the rows are appended and the pending load-more is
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
        // When the parent flagged a search, stale rows are dropped and the search empty layout
        // replaces them. The flag is then cleared so later empty pages show the plain layout.
        if (QueryAppraiseIndex.queryAppraiseFlagThree) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);

        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);

        }
        QueryAppraiseIndex.queryAppraiseFlagThree = false;
    }

    /**
     * In search mode, nothing further is requested.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!isSearch) {
            mPresenter.loadMoreList(spUtils.getToken(), "TOP");
        }
    }


    @Subscribe(code = 10050)
    public void rxBusEvent(final SearchQueryBean.DataBean bean) {
        // A bean with a search term enters search mode. One without a term clears the flag so
        // lazyLoad can reload the plain list.
        if (!TextUtils.isEmpty(bean.getmSearch())) {
            isSearch = true;
            mSearch = bean.getmSearch();
            mPresenter.setmCurrentIndex();
            if (bean.getList() != null && bean.getList().size() > 0) {
                // One total page turns load-more off; any other count, for example 4 pages, turns
                // it on.
                if (bean.getTotalPage() == 1) {
                    initRecycleView(bean.getList(), false);
                } else {
                    initRecycleView(bean.getList(), true);
                }
            } else {
                showNoData();
            }
        } else {
            QueryAppraiseIndex.queryAppraiseFlagThree = false;
            lazyLoad();
        }
    }


    /**
     * Builds a fresh adapter around the given rows and clears the search flag. A click passes the
     * position, the item and "TOP" to the presenter.
     */
    private void initRecycleView(List<QueryAppraiseBean> lists, boolean isLoadMore) {
        QueryAppraiseIndex.queryAppraiseFlagThree = false;
        orderListAdapter = new QueryAppraiseListAdapter(R.layout.item_recycler_query_appraise, lists);
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(isLoadMore);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(position, (QueryAppraiseBean) adapter.getItem(position), "TOP");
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
        // Plays the loading GIF in the overlay image before making the overlay visible.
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
    protected void lazyLoad() {
        // The flag guard stops the visibility-driven reload, which would otherwise overwrite the
        // search results the parent is about to deliver on 10050.
        if (!isPrepared || !isVisible || QueryAppraiseIndex.queryAppraiseFlagThree) {
            return;
        }
        // Every pass that gets past the guard leaves search mode before the plain list is
        // requested.
        isSearch = false;
        if (spUtils.isLoggedIn()) {
            orderListAdapter = new QueryAppraiseListAdapter(R.layout.item_recycler_query_appraise);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "TOP");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts here. A search is refreshed through 10064, otherwise the list
        // reloads, and 10057 makes QueryAppraiseFragment fetch its tab counts again.
        if (requestCode == 1) {
            GoodsAppraiseIndex.goodsAppraiseFlagThree = false;
            if (isSearch) {
                RxBus.getInstance().postCode(10064);
            } else {
                lazyLoad();
            }
            RxBus.getInstance().postCode(10057);

        }
    }
}
