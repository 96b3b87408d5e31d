/*
 * Shows the complaints in the "PROCESS" state as a paged RecyclerView list, driven by a presenter
 * that calls back into the view methods here. lazyLoad fetches the first page only when three
 * things hold: the views exist, the fragment is visible, and the shared static
 * MoComplaintIndex.isSearching flag is clear. Each first page or search result replaces the
 * adapter, and later pages are appended to it. Search results arrive over RxBus with code 10025,
 * and after one arrives, load-more uses the search query instead. The fragment registers with
 * RxBus in initData and unregisters in onDestroy, so events reach it only between those two calls.
 */
package com.cyroza.pop.ui.fragment.mobilecomplaint;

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
import com.cyroza.pop.adapter.mobilecomplaint.MoComplaintListAdapter;
import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.bean.mobilecomplaint.SearchMoComplaintBean;
import com.cyroza.pop.constant.MoComplaintIndex;
import com.cyroza.pop.contract.mobilecomplaint.MoComplaintListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.LazyFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.presenter.mobilecomplaint.MoComplaintListPresenter;

import java.util.List;

/**
 * 售后管理-移动端投诉-处理中投诉
 */

public class ProMoComplaintFragment extends LazyFragment<MoComplaintListContract.MoComplaintListPresenter, MoComplaintListContract.IMoComplaintListModel> implements BaseQuickAdapter.RequestLoadMoreListener, MoComplaintListContract.IMoComplaintListView {
    private RecyclerView recycler;
    private MoComplaintListAdapter reGoodsListAdapter;
    /**
     * Set true at the end of initUI; until then lazyLoad returns without touching the views.
     */
    private boolean isPrepared;
    private ImageView loading;
    private View loadingView;
    /**
     * True after a non-empty search result arrives, false after lazyLoad runs; it chooses which
     * presenter call serves load-more and how onActivityResult refreshes.
     */
    private boolean isSearch;
    /**
     * Last non-empty search text, passed to loadMoreListBySearch when more search pages are
     * requested.
     */
    private String msearch;

    public static ProMoComplaintFragment newInstance() {
        Bundle args = new Bundle();
        ProMoComplaintFragment fragment = new ProMoComplaintFragment();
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
        return MoComplaintListPresenter.create();
    }

    /**
     * Retries the first page of PROCESS complaints from the error view, but only for a logged-in
     * user; otherwise the tap does nothing.
     */
    @Override
    protected void onErrorViewClick(View v) {
        if (spUtils.isLoggedIn())
            mPresenter.loadLatestList(spUtils.getToken(), "PROCESS");
    }

    @Override
    public void initUI(View contentView, Bundle savedInstanceState) {
        recycler = contentView.findViewById(R.id.recycler);
        loadingView = contentView.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        // Placeholder adapter with no load-more or item-click listener; the first non-empty page
        // replaces it through initRecycleView.
        reGoodsListAdapter = new MoComplaintListAdapter(R.layout.item_recycler_mobile);
        recycler.setAdapter(reGoodsListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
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
    public void updateContentList(List<ComplaintsBean> complaints) {
        // An empty adapter means a first page, so a fresh adapter with load-more enabled is built;
        // otherwise the page is appended and the load-more footer released. Example: a first page
        // of 10 items builds the adapter, then a second page of 10 is added to make 20 rows.
        if (reGoodsListAdapter.getData().size() == 0)
            initRecycleView(complaints, true);
        else {
            reGoodsListAdapter.addData(complaints);
            reGoodsListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void itemNotifyChanged(int position) {
        reGoodsListAdapter.notifyItemChanged(position);
    }

    /**
     * 刷新失败
     */
    @Override
    public void showNetworkError() {
        reGoodsListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    /**
     * 加载更多失败
     */
    @Override
    public void showLoadMoreError() {
        reGoodsListAdapter.loadMoreFail();
    }

    /**
     * 加载结束
     */
    @Override
    public void showNoMoreData() {
        reGoodsListAdapter.loadMoreEnd(false);
    }

    /**
     * 没有数据
     */
    @Override
    public void showNoData() {
        // The shared flag picks the search-empty layout and clears old rows; it is reset
        // afterwards in both branches, so the next empty result shows the plain empty layout.
        if (MoComplaintIndex.isSearching) {
            reGoodsListAdapter.setNewData(null);
            reGoodsListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            reGoodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        MoComplaintIndex.isSearching = false;
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // After a search, further pages are requested with the saved query rather than by the
        // PROCESS state.
        if (isSearch)
            mPresenter.loadMoreListBySearch(spUtils.getToken(), msearch);
        else
            mPresenter.loadMoreList(spUtils.getToken(), "PROCESS");
    }

    //接受搜索结果
    @Subscribe(code = 10025)
    public void rxBusEvent(SearchMoComplaintBean.DataBean data) {
        // Empty search text means the search was cleared, so the flag is reset and the normal list
        // reloaded; otherwise the results replace the list, or the no-data view is shown if none
        // came back.
        if (!TextUtils.isEmpty(data.getSearch())) {
            isSearch = true;
            msearch = data.getSearch();
            mPresenter.setmCurrentIndex();
            if (data.getComplaints() != null && data.getComplaints().size() > 0) {
                // A single-page result turns load-more off because there is nothing further to
                // fetch; totalPage 3, for example, keeps it on.
                if (data.getTotalPage() == 1) {
                    initRecycleView(data.getComplaints(), false);
                } else {
                    initRecycleView(data.getComplaints(), true);
                }
            } else {
                showNoData();
            }
        } else {
            MoComplaintIndex.isSearching = false;
            lazyLoad();
        }
    }

    /**
     * 刷新列表
     */
    private void initRecycleView(List<ComplaintsBean> result, boolean isEnableLoadMore) {
        // Clearing the shared flag here lets a later lazyLoad run again.
        MoComplaintIndex.isSearching = false;
        reGoodsListAdapter = new MoComplaintListAdapter(R.layout.item_recycler_mobile, result);
        // Listeners are attached to every new adapter, since the previous adapter and its
        // listeners are discarded.
        reGoodsListAdapter.setOnLoadMoreListener(this, recycler);
        reGoodsListAdapter.setEnableLoadMore(isEnableLoadMore);
        reGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(position, (ComplaintsBean) adapter.getItem(position), "PROCESS");
            }
        });
        recycler.setAdapter(reGoodsListAdapter);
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
        // cached on disk, before the overlay is made visible.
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
        // Skips loading before initUI, while hidden, or while a search owns the list, so a shown
        // search result is not overwritten by a normal reload.
        if (!isPrepared || !isVisible || MoComplaintIndex.isSearching) {
            return;
        }
        isSearch = false;
        if (spUtils.isLoggedIn()) {
            // A fresh empty adapter makes updateContentList treat the coming page as a first page.
            reGoodsListAdapter = new MoComplaintListAdapter(R.layout.item_recycler_mobile);
            recycler.setAdapter(reGoodsListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "PROCESS");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Only request code 1 with RESULT_OK is handled; the flag is cleared first so the
            // lazyLoad below is not blocked by it.
            MoComplaintIndex.isSearching = false;
            // With an active search, event 10062 is posted instead of reloading the PROCESS list;
            // event 10055 is posted after either branch.
            if (isSearch)
                RxBus.getInstance().postCode(10062);
            else
                lazyLoad();
            RxBus.getInstance().postCode(10055);
        }
    }
}
