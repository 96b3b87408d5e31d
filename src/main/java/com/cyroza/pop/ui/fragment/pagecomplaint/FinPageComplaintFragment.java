/*
 * Shows the complaint list for the "FINISH" status in a lazily loaded fragment, and switches it to
 * search results when a search event arrives on the RxBus. lazyLoad runs only after initUI has set
 * isPrepared and while the fragment is visible. It requests the first page from the presenter, and
 * the presenter answers through the view callbacks. New searches and full reloads rebuild the
 * adapter in initRecycleView, while further pages are appended to it. The static flag
 * PageComplaintIndex.finNeedReload is shared with other code: when it is true, lazyLoad is
 * skipped, and several paths clear it before reloading.
 */
package com.cyroza.pop.ui.fragment.pagecomplaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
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

public class FinPageComplaintFragment extends LazyFragment<PageComplaintListContract.PageComplaintListPresenter, PageComplaintListContract.IPageComplaintListModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, PageComplaintListContract.IPageComplaintListView {

    /**
     * Becomes true in initUI after the views are looked up, which guards lazyLoad against null
     * views.
     */
    private boolean isPrepared;
    private RecyclerView recycler;
    private PageComplaintListAdapter reGoodsListAdapter;
    private View loadingView;
    private ImageView loading;
    /**
     * Tells onLoadMoreRequested whether to page through search results or through the status list.
     */
    private boolean isSearch;
    /**
     * The current search term, passed again on every load-more request in search mode.
     */
    private String msearch;

    /**
     * The empty Bundle means every instance is created alike.
     */
    public static FinPageComplaintFragment newInstance() {
        Bundle args = new Bundle();
        FinPageComplaintFragment fragment = new FinPageComplaintFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        // This registration lets events with code 10031 reach rxBusEvent.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return PageComplaintListPresenter.createPresenter();
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View v) {
        // Retries the first page without swapping the adapter, and only when the user is logged
        // in.
        if (spUtils.isLoggedIn()) {
            //刷新列表
            mPresenter.loadLatestList(spUtils.getToken(), "FINISH");

        }
    }

    @Override
    public void initUI(View contentView, Bundle savedInstanceState) {
        recycler = (RecyclerView) contentView.findViewById(R.id.recycler);
        loadingView = contentView.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        // Starts with an empty adapter, so reGoodsListAdapter is never null once the UI exists.
        reGoodsListAdapter = new PageComplaintListAdapter(R.layout.item_recycler_page);
        recycler.setAdapter(reGoodsListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        isPrepared = true;
        // Runs after isPrepared is set, otherwise the guard in lazyLoad would return immediately.
        lazyLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<ComplaintsBean> list) {
        // An empty adapter marks a first page, because lazyLoad installs an empty adapter before
        // each request. That page goes to initRecycleView with load-more enabled. Later pages are
        // appended and the spinner is completed. For example, 10 rows followed by 10 more leaves
        // 20 rows in one adapter.
        if (reGoodsListAdapter.getData().size() == 0) {
            initRecycleView(list,true);
        } else {
            reGoodsListAdapter.addData(list);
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
        // Passing false keeps the end-of-list footer shown.
        reGoodsListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // A set flag clears the rows and shows the search-empty layout. A clear flag shows the
        // plain empty layout. The flag always ends false, so lazyLoad can run again.
        if(PageComplaintIndex.finNeedReload){
            reGoodsListAdapter.setNewData(null);
            reGoodsListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        }else{
            reGoodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }

        PageComplaintIndex.finNeedReload = false;
    }

    @Override
    public void onLoadMoreRequested() {
        // The presenter reports the next page, the end or a failure.
        if (isSearch) {
            mPresenter.loadMoreListBySearch(spUtils.getToken(), msearch);
        } else {
            mPresenter.loadMoreList(spUtils.getToken(), "FINISH");
        }
    }

    @Subscribe(code = 10031)
    public void rxBusEvent(SearchPageComBean.DataBean data) {
        // A non-empty term displays the results carried by the event. An empty one clears the flag
        // and reloads the "FINISH" list.
        if(!TextUtils.isEmpty(data.getSearch())){
            isSearch = true;
            msearch = data.getSearch();
            mPresenter.setmCurrentIndex();
            if (data.getComplaints()!= null && data.getComplaints().size() > 0) {
                // Load-more is enabled only when more than one page exists. For example, totalPage
                // 1 disables it and totalPage 4 enables it.
                if(data.getTotalPage() ==1){
                    initRecycleView(data.getComplaints(),false);
                }else{
                    initRecycleView(data.getComplaints(),true);
                }

            }else{
                showNoData();
            }
        }else{
            PageComplaintIndex.finNeedReload = false;
            lazyLoad();
        }

    }


    /**
     * Builds a new adapter around the given list, so both listeners must be set again on it. The
     * shared reload flag is cleared first.
     */
    private void initRecycleView(List<ComplaintsBean> data,boolean isOpen) {
        PageComplaintIndex.finNeedReload = false;
        reGoodsListAdapter = new PageComplaintListAdapter(R.layout.item_recycler_page, data);
        reGoodsListAdapter.setOnLoadMoreListener(FinPageComplaintFragment.this, recycler);
        reGoodsListAdapter.setEnableLoadMore(isOpen);
        reGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter receives the row position, the clicked item and the fixed "FINISH"
                // status.
                mPresenter.onItemClick(position,(ComplaintsBean) adapter.getItem(position),"FINISH");
            }
        });
        recycler.setAdapter(reGoodsListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Loads the loading GIF into the overlay, with the decoded resource cached on disk.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new
                RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the views exist and the fragment is visible, or while finNeedReload
        // is set.
        if (!isPrepared || !isVisible || PageComplaintIndex.finNeedReload) {
            return;
        }
        isSearch = false;
        if (spUtils.isLoggedIn()) {
            // An empty adapter makes updateContentList treat the incoming page as the first one.
            reGoodsListAdapter = new PageComplaintListAdapter(R.layout.item_recycler_page);
            recycler.setAdapter(reGoodsListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "FINISH");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 1 with RESULT_OK. Clearing the flag first lets lazyLoad run.
        // In search mode, code 10061 is posted instead of reloading, and code 10054 is posted
        // either way.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            PageComplaintIndex.finNeedReload = false;
            if (isSearch) {
                RxBus.getInstance().postCode(10061);
            } else {
                lazyLoad();
            }
            RxBus.getInstance().postCode(10054);
        }
    }


}
