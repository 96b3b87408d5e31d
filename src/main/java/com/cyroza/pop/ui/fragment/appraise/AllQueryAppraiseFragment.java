/*
 * Shows the list of inspection appraisals of category "ALL" in a paged RecyclerView, and replaces
 * it with search results delivered over RxBus event 10048. lazyLoad loads only when initUI has
 * run, the fragment is visible and the static QueryAppraiseIndex.queryAppraiseFlagOne is clear; it
 * then installs an empty adapter and requests the latest list from the presenter. The presenter
 * calls back updateContentList, which rebuilds the adapter on the first batch and appends later
 * ones. It also calls the show* methods for errors, the end of data and empty results, where the
 * static flag chooses the search-empty layout. In search mode, load-more requests are ignored.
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

/*
    考察评价
 */
public class AllQueryAppraiseFragment extends LazyFragment<QueryAppraiseListContract.QueryAppraiseListPresenter, QueryAppraiseListContract.IQueryAppraiseListModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, QueryAppraiseListContract.IQueryAppraiseListView {

    private RecyclerView recycler;
    /**
     * Replaced by a new adapter on every fresh load and every search; callbacks always act on the
     * adapter held here.
     */
    private QueryAppraiseListAdapter orderListAdapter;
    /**
     * Term from the last 10048 event; kept while search mode is on.
     */
    private String mSearch;
    /**
     * Set by a search event and cleared by lazyLoad; controls whether onLoadMoreRequested pages
     * the list.
     */
    private boolean isSearch;
    /**
     * Becomes true only once initUI has found the views, so an earlier lazyLoad returns at its
     * guard.
     */
    private boolean isPrepared;
    private View loadingView;
    private ImageView loading;

    public static AllQueryAppraiseFragment newInstance() {
        Bundle args = new Bundle();
        AllQueryAppraiseFragment fragment = new AllQueryAppraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        // Registration is needed for the @Subscribe handler to receive event 10048; it is undone
        // in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return QueryAppraiseListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View v) {
        // Retry from the error view requests the first "ALL" page only when a user is logged in.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "ALL");//考察评价
        }

    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
        loadingView = rootView.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        // An empty placeholder adapter makes the first presenter batch go through initRecycleView.
        orderListAdapter = new QueryAppraiseListAdapter(R.layout.item_recycler_query_appraise);
        recycler.setAdapter(orderListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Has to precede lazyLoad or the load is skipped.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<QueryAppraiseBean> contentlist) {
        // Zero rows marks the first page. For example, a first batch of 15 builds a new adapter
        // with load-more enabled, and a second batch of 15 is appended to give 30 rows before the
        // load-more footer is completed.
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
        // Passing false leaves the end-of-list footer visible.
        orderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // A set flag means the empty result came from a search: old rows are dropped and the
        // search-empty layout is shown. The flag is reset so that the next empty result uses the
        // plain empty layout.
        if (QueryAppraiseIndex.queryAppraiseFlagOne == true) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        QueryAppraiseIndex.queryAppraiseFlagOne = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void onLoadMoreRequested() {
        // In search mode no further page is requested.
        if (isSearch == false) {
            // Requests the next page of category "ALL"; the presenter delivers it through
            // updateContentList.
            mPresenter.loadMoreList(spUtils.getToken(), "ALL");
        }
    }

    /**
     * Handles event 10048. A non-empty term shows the delivered results, or the search-empty view
     * when there are none. An empty term clears the flag and reloads the normal list through
     * lazyLoad.
     */
    @Subscribe(code = 10048)
    public void rxBusEvent(SearchQueryBean.DataBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.getmSearch())) {
            isSearch = true;
            mSearch = dataBean.getmSearch();
            // The presenter's setmCurrentIndex is called before the search results replace the
            // list.
            mPresenter.setmCurrentIndex();
            if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                //当前只有一页，不能上拉刷新
                if (dataBean.getTotalPage() == 1) {
                    initRecycleView(dataBean.getList(), false);
                } else {
                    initRecycleView(dataBean.getList(), true);
                }

            } else {
                // Takes the search-empty branch only if the static flag is still set at this
                // point.
                showNoData();
            }
        } else {
            // Without clearing the flag here, lazyLoad's guard would return and no reload would
            // happen.
            QueryAppraiseIndex.queryAppraiseFlagOne = false;
            lazyLoad();
        }
    }

    /**
     * Builds a new adapter over the list, sets load-more from status and clears the static flag.
     * Item clicks pass the position, the row and category "ALL" to the presenter.
     */
    private void initRecycleView(List<QueryAppraiseBean> list, boolean status) {
        QueryAppraiseIndex.queryAppraiseFlagOne = false;
        orderListAdapter = new QueryAppraiseListAdapter(R.layout.item_recycler_query_appraise, list);
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(status);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(position, (QueryAppraiseBean) adapter.getItem(position), "ALL");
            }
        });
        // The new adapter replaces the old one, so earlier rows are dropped.
        recycler.setAdapter(orderListAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Prevents RxBus from calling a destroyed fragment.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Each call reloads the loading GIF into the spinner view before showing it.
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
        // Loads only after initUI, while the fragment is visible, and when no search is pending on
        // the shared flag.
        if (!isPrepared || !isVisible || QueryAppraiseIndex.queryAppraiseFlagOne) {
            return;
        }
        // Resets search mode so that load-more pages the full list again.
        isSearch = false;
        if (spUtils.isLoggedIn()) {
            // A fresh empty adapter makes the first batch rebuild the list through
            // initRecycleView.
            orderListAdapter = new QueryAppraiseListAdapter(R.layout.item_recycler_query_appraise);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "ALL");//考察评价
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to request code 1 whatever the result code. In search mode it posts 10064;
        // otherwise it reloads directly. In both cases it then posts 10057.
        if (requestCode == 1) {
            GoodsAppraiseIndex.goodsAppraiseFlagOne = false;
            if (isSearch) {
                RxBus.getInstance().postCode(10064);
            } else {
                lazyLoad();
            }
            RxBus.getInstance().postCode(10057);
        }
    }
}
