/*
 * Shows a paged list of complaints for the status key "EDIT" in a RecyclerView, with a GIF overlay
 * while loading. lazyLoad starts the first request only after initUI has run, while the fragment
 * is visible, and while the shared static flag PageComplaintIndex.editNeedRefresh is false. The
 * presenter calls back into updateContentList, showNoData, showNetworkError and the load-more
 * methods to fill the list or show a state. Search results arriving over RxBus with code 10028
 * switch the fragment into search mode, so later pages are fetched by search term instead of by
 * status.
 */
package com.cyroza.pop.ui.fragment.pagecomplaint;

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
import com.cyroza.pop.adapter.pagecomplaint.PageComplaintListAdapter;
import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.bean.pagecomplaint.SearchPageComBean;
import com.cyroza.pop.constant.PageComplaintIndex;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.LazyFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.presenter.pagecomplaint.PageComplaintListPresenter;

import java.util.List;

public class EdiPageComplaintFragment extends LazyFragment<PageComplaintListContract.PageComplaintListPresenter, PageComplaintListContract.IPageComplaintListModel> implements BaseQuickAdapter.RequestLoadMoreListener, PageComplaintListContract.IPageComplaintListView {
    /**
     * Replaced with a new instance by initRecycleView and lazyLoad, so every view callback acts on
     * whichever adapter is installed at that moment.
     */
    private PageComplaintListAdapter reGoodsListAdapter;
    private RecyclerView recycler;
    /**
     * Set only at the end of initUI, so lazyLoad never touches recycler before the views exist.
     */
    private boolean isPrepared;
    private String msearch;//搜索条件
    /**
     * Chooses the paging source in onLoadMoreRequested and the reload path in onActivityResult;
     * set by rxBusEvent and cleared by lazyLoad.
     */
    private boolean isSearch;
    private View loadingView;
    private ImageView loading;
    public static EdiPageComplaintFragment newInstance() {
        Bundle bundle = new Bundle();
        EdiPageComplaintFragment fragment = new EdiPageComplaintFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Needed for rxBusEvent to receive search results; onDestroy removes the registration.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return PageComplaintListPresenter.createPresenter();
    }

    @Override
    protected void onErrorViewClick(View v) {
        // A retry is sent only for a logged-in user; otherwise tapping the error view does
        // nothing.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "EDIT");
        }
    }

    @Override
    public void initUI(View root, Bundle savedInstanceState) {
        recycler = (RecyclerView) root.findViewById(R.id.recycler);
        loadingView = root.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        reGoodsListAdapter = new PageComplaintListAdapter(R.layout.item_recycler_page);
        recycler.setAdapter(reGoodsListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Set before the lazyLoad call so that call can load immediately if the fragment is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<ComplaintsBean> datas) {
        // An empty adapter means this is the first page: lazyLoad installs an empty adapter, so
        // the first response builds a fresh adapter with load-more enabled, and each later page is
        // appended and its load-more footer released.
        if (reGoodsListAdapter.getData().size() == 0) {
            initRecycleView(datas, true);
        } else {
            reGoodsListAdapter.addData(datas);
            reGoodsListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void itemNotifyChanged(int position) {
        reGoodsListAdapter.notifyItemChanged(position);
    }

    @Override
    public void showNetworkError() {
        reGoodsListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void showLoadMoreError() {
        reGoodsListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Passing false keeps the end-of-list footer visible rather than hiding it.
        reGoodsListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // When the flag is set, existing rows are cleared and the search-empty layout is shown;
        // otherwise the plain empty layout is used. The flag is reset either way, so the next
        // empty result gets the plain layout.
        if (PageComplaintIndex.editNeedRefresh) {
            reGoodsListAdapter.setNewData(null);
            reGoodsListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            reGoodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        PageComplaintIndex.editNeedRefresh = false;
    }

    @Override
    public void onLoadMoreRequested() {
        // In search mode later pages come from the saved search term; otherwise they are fetched
        // by the "EDIT" status key.
        if (isSearch) {
            mPresenter.loadMoreListBySearch(spUtils.getToken(), msearch);
        } else {
            mPresenter.loadMoreList(spUtils.getToken(), "EDIT");
        }
    }


    @Override
    protected void showLoading() {

    }

    /**
     * 接收本页的搜索结果；搜索条件为空时重新加载列表
     */
    @Subscribe(code = 10028)
    public void rxBusEvent(SearchPageComBean.DataBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.getSearch())) {
            isSearch = true;
            msearch = dataBean.getSearch();
            mPresenter.setmCurrentIndex();
            // A non-empty term enters search mode and calls setmCurrentIndex on the presenter
            // before the next load-more. With totalPage 1 the rows are all there is, so load-more
            // is disabled; with more pages it stays enabled. A null or empty list goes to
            // showNoData.
            if (dataBean.getComplaints() != null && dataBean.getComplaints().size() > 0) {
                if (dataBean.getTotalPage() == 1) {
                    initRecycleView(dataBean.getComplaints(), false);
                } else {
                    initRecycleView(dataBean.getComplaints(), true);
                }
            } else {
                showNoData();
            }
        } else {
            // An empty search term clears the flag so the lazyLoad call below is not blocked, and
            // lazyLoad then leaves search mode.
            PageComplaintIndex.editNeedRefresh = false;
            lazyLoad();
        }

    }

    /**
     * Builds a new adapter around the given rows, wires load-more and item clicks to this
     * fragment, and clears the flag; enable decides whether scrolling to the end requests another
     * page.
     */
    private void initRecycleView(List<ComplaintsBean> datas, boolean enable) {
        PageComplaintIndex.editNeedRefresh = false;
        reGoodsListAdapter = new PageComplaintListAdapter(R.layout.item_recycler_page, datas);
        reGoodsListAdapter.setOnLoadMoreListener(this, recycler);
        reGoodsListAdapter.setEnableLoadMore(enable);
        reGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards the position, the clicked item and the "EDIT" status key to the
                // presenter.
                mPresenter.onItemClick(position, (ComplaintsBean) (adapter.getItem(position)), "EDIT");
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
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        RequestOptions requestOptions = new RequestOptions();
        // RESOURCE caches the decoded GIF on disk, so repeated loading overlays do not decode the
        // drawable again.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(requestOptions)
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
        // Nothing loads while the flag is true or before the views exist and the fragment is
        // visible.
        if (isPrepared && isVisible && !PageComplaintIndex.editNeedRefresh) {
            isSearch = false;
            if (spUtils.isLoggedIn()) {
                // A fresh empty adapter makes updateContentList treat the coming response as a
                // first page.
                reGoodsListAdapter = new PageComplaintListAdapter(R.layout.item_recycler_page);
                recycler.setAdapter(reGoodsListAdapter);
                mPresenter.loadLatestList(spUtils.getToken(), "EDIT");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a refresh: in search mode code 10061 is
        // posted over RxBus, otherwise the list is reloaded by status; code 10054 is posted in
        // both cases.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            PageComplaintIndex.editNeedRefresh = false;
            if (isSearch) {
                RxBus.getInstance().postCode(10061);
            } else {
                lazyLoad();
            }

            RxBus.getInstance().postCode(10054);
        }
    }

}
