/*
 * Shows a paged list of goods questions, loaded through the presenter and drawn by an adapter that
 * is swapped out rather than updated. lazyLoad starts the first request once the views are built
 * and the fragment is visible, and the presenter reports back through updateContentList and the
 * show callbacks. Each non-search presenter call passes the fixed string "30". A search result
 * posted on RxBus code 10036 replaces the list with its hits and moves paging into search mode,
 * held in isSearch and msearch. The static GoodsQuestionIndex.isFinSearch is shared state: while
 * true lazyLoad does nothing, and showNoData reads it to choose the search-empty layout.
 */
package com.cyroza.pop.ui.fragment.goodsquestion;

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
import com.cyroza.pop.adapter.goodsquestion.GoodsQuestionListAdapter;
import com.cyroza.pop.bean.goodsquestion.GoodsQuestionsBean;
import com.cyroza.pop.bean.goodsquestion.SearchGoodsQuesBean;
import com.cyroza.pop.constant.GoodsQuestionIndex;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.LazyFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.presenter.goodsquestion.GoodsQuestionListPresenter;

import java.util.List;

public class FinGoodsQuestionFragment extends LazyFragment<GoodsQuestionListContract.GoodsQuestionListPresenter,GoodsQuestionListContract.IGoodsQuestionListModel> implements BaseQuickAdapter.RequestLoadMoreListener,GoodsQuestionListContract.IGoodsQuestionListView {
    private RecyclerView recycler;
    /**
     * Set by initUI; until then lazyLoad returns early, since it needs recycler and the adapter.
     */
    private boolean isPrepared;
    /**
     * Holds the last non-empty search text so onLoadMoreRequested can ask for further search
     * pages.
     */
    private String msearch;
    private View loadingView;
    private ImageView loading;
    /**
     * Swapped by initRecycleView and lazyLoad, so each method reads the field afresh instead of
     * holding an older adapter.
     */
    private GoodsQuestionListAdapter reGoodsListAdapter;
    private boolean isSearch;//是否为搜索信息

    public static FinGoodsQuestionFragment newInstance() {
        Bundle bundle = new Bundle();
        FinGoodsQuestionFragment finGoodsQuestionFragment = new FinGoodsQuestionFragment();
        finGoodsQuestionFragment.setArguments(bundle);
        return finGoodsQuestionFragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration lets rxBusEvent receive search results; onDestroy removes it.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsQuestionListPresenter.createPresenter();
    }

    @Override
    protected void onErrorViewClick(View v) {
        // Retry from the error view runs only when logged in, asking for the first page with the
        // same string as lazyLoad.
        if(spUtils.isLoggedIn()){
            mPresenter.loadLatestList(spUtils.getToken(),"30");
        }
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        recycler=(RecyclerView)rootView.findViewById(R.id.recycler);
        loadingView=rootView.findViewById(R.id.loading);
        loading=(ImageView)loadingView.findViewById(R.id.iv_loading);
        // Starting with an empty adapter makes the first updateContentList see zero rows and build
        // the list.
        reGoodsListAdapter = new GoodsQuestionListAdapter(R.layout.item_recycler_page);
        recycler.setAdapter(reGoodsListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Must be true before lazyLoad runs, or its guard returns and an already visible fragment
        // loads nothing.
        isPrepared=true;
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
    protected void showLoading() {

    }

    @Override
    public void updateContentList(List<GoodsQuestionsBean> list) {
        // Zero rows marks a first page, built as a new adapter with load-more on; later pages are
        // appended and the footer reset so the next scroll to the end can request again.
        if(reGoodsListAdapter.getData().size()==0){
            initRecycleView(list,true);
        }else {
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
        reGoodsListAdapter.setEmptyView(R.layout.common_network_error1,recycler);
    }

    @Override
    public void showLoadMoreError() {
        reGoodsListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        reGoodsListAdapter.loadMoreEnd(false);//false显示footer
    }

    @Override
    public void showNoData() {
        // An empty search result clears the old rows so the search-empty layout replaces stale
        // data; the flag is reset afterwards so a later empty plain load shows the ordinary empty
        // layout.
        if(GoodsQuestionIndex.isFinSearch){
            reGoodsListAdapter.setNewData(null);
            reGoodsListAdapter.setEmptyView(R.layout.common_search_empty,recycler);
        }else{
            reGoodsListAdapter.setEmptyView(R.layout.common_empty,recycler);
        }
        GoodsQuestionIndex.isFinSearch=false;
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page follows the mode of the last load: search pages use msearch, plain pages
        // "30".
        if(isSearch){
            mPresenter.loadMoreListBySearch(spUtils.getToken(),msearch);
        }else{
            mPresenter.loadMoreList(spUtils.getToken(),"30");
        }
    }

    /**
     * A non-empty search text enters search mode, calls setmCurrentIndex on the presenter and
     * shows the hits, enabling load-more only when totalPage is not 1 (3 enables it, 1 disables
     * it); no hits go to showNoData. An empty search text clears isFinSearch and reloads the plain
     * list.
     */
    @Subscribe(code = 10036)
    public void rxBusEvent(SearchGoodsQuesBean.DataBean bean) {
        if(!TextUtils.isEmpty(bean.getSearch())){
            isSearch=true;
            msearch=bean.getSearch();
            mPresenter.setmCurrentIndex();
            if(bean.getGoodsQuestions()!=null&&bean.getGoodsQuestions().size()>0){
                if(bean.getTotalPage()==1){
                    initRecycleView(bean.getGoodsQuestions(),false);
                }else{
                    initRecycleView(bean.getGoodsQuestions(),true);
                }
            }else {
                showNoData();
            }
        }else{
            GoodsQuestionIndex.isFinSearch=false;
            lazyLoad();
        }
    }

    /**
     * Makes a new adapter around the rows instead of updating the old one, rewires load-more and
     * item clicks, and attaches it; flag sets whether reaching the end calls onLoadMoreRequested.
     * Clearing isFinSearch keeps it from blocking later lazyLoad calls.
     */
    private void initRecycleView(List<GoodsQuestionsBean> list,boolean flag){
        //刷新数据
        GoodsQuestionIndex.isFinSearch=false;
        reGoodsListAdapter = new GoodsQuestionListAdapter(R.layout.item_recycler_page,list);
        reGoodsListAdapter.setOnLoadMoreListener(this, recycler);
        reGoodsListAdapter.setEnableLoadMore(flag);
        reGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click hands the position, the row cast from the adapter, and the fixed
                // string to the presenter.
                mPresenter.onItemClick(position,(GoodsQuestionsBean) adapter.getItem(position), "30");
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
    public void showLoadding() {
        super.showLoadding();
        // Plays the loading GIF in the overlay's image view, caching the decoded resource on disk,
        // then shows the overlay until hideLoadding hides it.
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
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
        // The call does nothing if the views are not built, the fragment is hidden, or a search is
        // pending in the shared flag.
        if(!isPrepared || !isVisible || GoodsQuestionIndex.isFinSearch)
            return;
        isSearch=false;
        if(spUtils.isLoggedIn()){
            // An empty adapter drops the old rows and sends the coming updateContentList down its
            // first-page path; when logged out nothing is cleared or requested.
            reGoodsListAdapter = new GoodsQuestionListAdapter(R.layout.item_recycler_page);
            recycler.setAdapter(reGoodsListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(),"30");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 1 with RESULT_OK the search flag is cleared, then search mode posts code
        // 10063 and plain mode reloads itself; code 10052 is posted either way.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            GoodsQuestionIndex.isFinSearch=false;
            if(isSearch){
                RxBus.getInstance().postCode(10063);
            }else{
                lazyLoad();
            }
            RxBus.getInstance().postCode(10052);
        }
    }

}
