/*
 * Shows a paged list of goods questions for the status argument "-1000" through
 * GoodsQuestionListPresenter. initUI sets up the RecyclerView and calls lazyLoad. Once the
 * fragment is ready and visible and GoodsQuestionIndex.auoFlag is false, lazyLoad requests the
 * first page, and the presenter reports back through updateContentList, showNoData and the error
 * callbacks. RxBus event 10034 delivers search results and puts the fragment into search mode,
 * after which paging uses the stored search text. The static auoFlag is shared: while set it
 * suppresses lazyLoad and turns the empty state into the search-empty layout, and the display
 * paths clear it.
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

public class AuoGoodsQuestionFragment extends LazyFragment<GoodsQuestionListContract.GoodsQuestionListPresenter, GoodsQuestionListContract.IGoodsQuestionListModel> implements BaseQuickAdapter.RequestLoadMoreListener, GoodsQuestionListContract.IGoodsQuestionListView {

    private RecyclerView recycler;
    private GoodsQuestionListAdapter reGoodsListAdapter;
    private View loadingView;
    private ImageView loading;
    /**
     * Set only at the end of initUI; lazyLoad relies on it to avoid using views that are not yet
     * found.
     */
    private boolean isPrepared;
    /**
     * True after a non-empty search event and false after lazyLoad; it decides how paging and the
     * return from a detail screen refresh the list.
     */
    private boolean isSearch;
    /**
     * Search text kept for the search paging calls.
     */
    private String msearch;

    /**
     * No arguments are stored; the status "-1000" is written into each call.
     */
    public static AuoGoodsQuestionFragment newInstance() {
        Bundle args = new Bundle();
        AuoGoodsQuestionFragment fragment = new AuoGoodsQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Needed for rxBusEvent to get event 10034; paired with unregister in onDestroy.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsQuestionListPresenter.createPresenter();
    }

    @Override
    protected void onErrorViewClick(View v) {
        // Reloads the first page only for a logged-in user.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "-1000");
        }
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        recycler = rootView.findViewById(R.id.recycler);
        loadingView = rootView.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        // Starts with no data so the first delivered page is detected by its size of 0.
        reGoodsListAdapter = new GoodsQuestionListAdapter(R.layout.item_recycler_page);
        recycler.setAdapter(reGoodsListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Set before lazyLoad runs so its guard can pass.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<GoodsQuestionsBean> list) {
        // Size 0 marks the first page, which builds a new adapter with load-more on; later pages
        // are appended and the load-more footer completed. For example, 10 rows then 10 more give
        // 20 rows in one adapter.
        if (reGoodsListAdapter.getData().size() == 0) {
            initRecycleView(list, true);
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
        // Passing false leaves the end-of-list footer shown.
        reGoodsListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // A set flag means an empty search result: the rows are cleared and the search-empty view
        // is used; the flag is cleared afterwards in both branches.
        if (GoodsQuestionIndex.auoFlag) {
            reGoodsListAdapter.setNewData(null);
            reGoodsListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            reGoodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        GoodsQuestionIndex.auoFlag = false;
    }

    @Override
    public void onLoadMoreRequested() {
        // In search mode, paging uses the stored search text.
        if (isSearch) {
            mPresenter.loadMoreListBySearch(spUtils.getToken(), msearch);
        } else {
            mPresenter.loadMoreList(spUtils.getToken(), "-1000");
        }
    }

    /**
     * With search text present, the text is saved, the presenter's setmCurrentIndex is called, and
     * the results are shown with load-more only when totalPage is not 1, so a 2-page result can
     * page further. Blank search text resets the flag and reloads the unfiltered list.
     */
    @Subscribe(code = 10034)
    public void rxBusEvent(SearchGoodsQuesBean.DataBean searchGoodsQuesBean) {
        if (!TextUtils.isEmpty(searchGoodsQuesBean.getSearch())) {
            isSearch = true;
            msearch = searchGoodsQuesBean.getSearch();
            mPresenter.setmCurrentIndex();
            if (searchGoodsQuesBean.getGoodsQuestions() != null && searchGoodsQuesBean.getGoodsQuestions().size() > 0) {
                if (searchGoodsQuesBean.getTotalPage() == 1) {
                    initRecycleView(searchGoodsQuesBean.getGoodsQuestions(), false);
                } else {
                    initRecycleView(searchGoodsQuesBean.getGoodsQuestions(), true);
                }
            } else {
                showNoData();
            }
        } else {
            GoodsQuestionIndex.auoFlag = false;
            lazyLoad();
        }

    }

    /**
     * Builds a fresh adapter around the given rows, so listeners are attached anew each time; a
     * tapped row goes to the presenter with its position, the item and "-1000".
     */
    private void initRecycleView(List<GoodsQuestionsBean> goodsQuestions, boolean enableLoadMore) {
        GoodsQuestionIndex.auoFlag = false;
        reGoodsListAdapter = new GoodsQuestionListAdapter(R.layout.item_recycler_page, goodsQuestions);
        reGoodsListAdapter.setOnLoadMoreListener(this, recycler);
        reGoodsListAdapter.setEnableLoadMore(enableLoadMore);
        reGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(position, (GoodsQuestionsBean) adapter.getItem(position), "-1000");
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
    protected void showLoading() {
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Loads the animated loading GIF, caching the decoded resource on disk.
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
        // All three conditions are required; when logged out, isSearch is still reset but no
        // request is made and the old rows remain.
        if (isPrepared && isVisible && !GoodsQuestionIndex.auoFlag) {
            isSearch = false;
            if (spUtils.isLoggedIn()) {
                // Swapping in an empty adapter lets updateContentList treat the next page as the
                // first.
                reGoodsListAdapter = new GoodsQuestionListAdapter(R.layout.item_recycler_page);
                recycler.setAdapter(reGoodsListAdapter);
                mPresenter.loadLatestList(spUtils.getToken(), "-1000");
            }
        } else {
            return;
        }
    }

    //需要跳转回到列表 刷新对应列表数据 并刷新状态筛选
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request 1, the flag is cleared; search mode posts 10063 and normal mode
        // reloads, then 10052 is posted in both cases.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            GoodsQuestionIndex.auoFlag = false;
            if (isSearch) {
                RxBus.getInstance().postCode(10063);
            } else {
                lazyLoad();
            }
            RxBus.getInstance().postCode(10052);
        }
    }
}
