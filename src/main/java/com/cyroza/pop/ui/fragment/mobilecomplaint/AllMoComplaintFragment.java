/*
 * Shows the "ALL" tab of mobile complaints as a paged RecyclerView list, with
 * MoComplaintListPresenter fetching pages and calling back into the view methods here. lazyLoad
 * installs a blank adapter and asks for the first page, and updateContentList then builds a fresh
 * adapter around that page or appends later ones. A search result posted on RxBus under code 10023
 * switches to search mode, so load-more pages through the search term instead. The static
 * MoComplaintIndex.allSearch flag gates lazyLoad and picks the empty view in showNoData.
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

public class AllMoComplaintFragment extends LazyFragment<
        MoComplaintListContract.MoComplaintListPresenter, MoComplaintListContract.IMoComplaintListModel>
        implements BaseQuickAdapter.RequestLoadMoreListener,
        MoComplaintListContract.IMoComplaintListView{
    private RecyclerView recycler;
    /**
     * initRecycleView and lazyLoad replace this adapter rather than reuse it, so methods read the
     * current one through this field.
     */
    private MoComplaintListAdapter reGoodsListAdapter;
    private View loadingView;
    private ImageView loading;
    /**
     * Set in initUI once the views exist; lazyLoad returns early until then because it needs
     * recycler.
     */
    private boolean isPrepared;
    /**
     * True after a search event with a non-empty term and false again after lazyLoad; it picks the
     * presenter call in onLoadMoreRequested and onActivityResult.
     */
    private boolean isSearch;
    private String msearch;

    public static AllMoComplaintFragment newInstance() {
        Bundle args = new Bundle();
        AllMoComplaintFragment fragment = new AllMoComplaintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration lets rxBusEvent receive search results; onDestroy unregisters.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return MoComplaintListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View errorView) {
        if (spUtils.isLoggedIn()){
            mPresenter.loadLatestList(spUtils.getToken(),"ALL");
        }
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        recycler = rootView.findViewById(R.id.recycler);
        loadingView = rootView.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        reGoodsListAdapter = new MoComplaintListAdapter(R.layout.item_recycler_mobile);
        recycler.setAdapter(reGoodsListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<ComplaintsBean> data) {
        // A blank adapter means this is the first page after lazyLoad, so a new adapter is built
        // with load-more on; later pages are appended and the load-more footer is released.
        if (reGoodsListAdapter.getData().size() == 0) {
            initRecycleView(data,true);
        } else {
            reGoodsListAdapter.addData(data);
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
        // Passing false keeps the end-of-list footer shown rather than hiding it.
        reGoodsListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // After a search with no hits the old rows are cleared and the search-empty layout is
        // shown; otherwise only the plain empty layout is set. The flag is cleared afterwards, so
        // the next empty result uses the plain layout.
        if (MoComplaintIndex.allSearch){
            reGoodsListAdapter.setNewData(null);
            reGoodsListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        }else{
            reGoodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        MoComplaintIndex.allSearch = false;
    }

    @Override
    public void onLoadMoreRequested() {
        // In search mode the next page follows the search term, otherwise the "ALL" list.
        if (isSearch){
            mPresenter.loadMoreListBySearch(spUtils.getToken(), msearch);
        }else{
            mPresenter.loadMoreList(spUtils.getToken(), "ALL");
        }
    }

    /**
     * A non-empty term enters search mode and resets the presenter's page index through
     * setmCurrentIndex, so load-more continues from this result. Load-more is turned off only when
     * totalPage is 1: totalPage 1 gives a fixed list, while totalPage 3 keeps paging on. An empty
     * term returns to the full list.
     */
    @Subscribe(code = 10023)
    public void rxBusEvent(SearchMoComplaintBean.DataBean data){
        if(!TextUtils.isEmpty(data.getSearch())){
            isSearch = true;
            msearch = data.getSearch();
            mPresenter.setmCurrentIndex();
            if (data.getComplaints() != null && data.getComplaints().size() > 0){
                if (data.getTotalPage() == 1){
                    initRecycleView(data.getComplaints(),false);
                }else{
                    initRecycleView(data.getComplaints(),true);
                }
            }else{
                showNoData();
            }
        }else{
            // The flag is cleared first because lazyLoad returns early while it is set.
            MoComplaintIndex.allSearch = false;
            lazyLoad();
        }
    }

    /**
     * Each call swaps in a new adapter holding data, so the load-more listener and click handler
     * are attached again. Clearing the flag lets a later lazyLoad run. A click hands the position,
     * the clicked complaint and "ALL" to the presenter.
     */
    private void initRecycleView(List<ComplaintsBean> data,boolean enableLoadMore) {
        MoComplaintIndex.allSearch = false;
        reGoodsListAdapter = new MoComplaintListAdapter(R.layout.item_recycler_mobile, data);
        reGoodsListAdapter.setOnLoadMoreListener(this, recycler);
        reGoodsListAdapter.setEnableLoadMore(enableLoadMore);
        reGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(position, (ComplaintsBean) adapter.getItem(position),
                        "ALL");
            }
        });
        recycler.setAdapter(reGoodsListAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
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
        // Skips the load until the views exist, while the fragment is not visible, or while the
        // search flag is set.
        if (!isPrepared || !isVisible || MoComplaintIndex.allSearch) {
            return;
        }
        isSearch = false;
        if (spUtils.isLoggedIn()){
            // A blank adapter makes updateContentList treat the coming page as the first one and
            // rebuild the list.
            reGoodsListAdapter = new MoComplaintListAdapter(R.layout.item_recycler_mobile);
            recycler.setAdapter(reGoodsListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(),"ALL");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when request code 1 ends with RESULT_OK. In search mode it posts code 10062 on
        // RxBus instead of reloading here; otherwise it reloads the list. Code 10055 is posted in
        // both cases.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            MoComplaintIndex.allSearch = false;
            if (isSearch){
                RxBus.getInstance().postCode(10062);
            }else{
                lazyLoad();
            }
            RxBus.getInstance().postCode(10055);
        }
    }
}
