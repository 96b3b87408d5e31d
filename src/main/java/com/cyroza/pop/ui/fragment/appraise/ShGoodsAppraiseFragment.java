/*
 * Shows a paged list of goods appraisals in a RecyclerView, fetched from the presenter with list
 * type "3" once the views exist and the fragment is visible. The presenter reports back through
 * the view callbacks. updateContentList builds a fresh adapter for the first page and appends
 * later pages. The show methods switch the list to empty, error or end-of-list states. RxBus
 * search events put the fragment into search mode, which changes what onLoadMoreRequested fetches.
 * The static GoodsAppraiseIndex.shGoodsAppraiseFlag is shared state: while it is true, lazyLoad
 * skips reloading and showNoData uses the search-empty layout.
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

public class ShGoodsAppraiseFragment extends LazyFragment<GoodsAppraiseListContract.GoodsAppraiseListPresenter, GoodsAppraiseListContract.IGoodsAppraiseListModel> implements BaseQuickAdapter.RequestLoadMoreListener, GoodsAppraiseListContract.IGoodsAppraiseListView {
    private RecyclerView recycler;
    /**
     * Becomes true only after initUI has bound the views, so lazyLoad cannot touch recycler or the
     * adapter before they exist.
     */
    private boolean isPrepared;
    private View loadingView;
    private ImageView loading;
    /**
     * lazyLoad and initRecycleView replace this with a new instance, so always read the current
     * adapter from this field rather than keeping an older reference.
     */
    private GoodsAppraiseListAdapter orderListAdapter;
    /**
     * True while the list shows results delivered by an RxBus search event; onLoadMoreRequested
     * then repeats the search with mSearch instead of loading the normal list.
     */
    private boolean isSearch;
    private String mSearch;

    public ShGoodsAppraiseFragment() {
    }


    public static ShGoodsAppraiseFragment newInstance() {
        Bundle bundle = new Bundle();
        ShGoodsAppraiseFragment fragment = new ShGoodsAppraiseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        // Pairs with the unregister in onDestroy; without this registration the @Subscribe handler
        // below never receives search events.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsAppraiseListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View v) {
        // A retry is sent only for a logged-in user, and it asks for the latest list without
        // installing a new empty adapter the way lazyLoad does.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "3");
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }


    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        // An empty placeholder adapter is set first so that updateContentList sees zero items and
        // builds the real adapter with its load-more listener.
        orderListAdapter = new GoodsAppraiseListAdapter(R.layout.item_recycler_goods_appraise);
        recycler.setAdapter(orderListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        isPrepared = true;
        // Tries to load as soon as the views exist, in case the fragment is already visible;
        // lazyLoad still returns early unless isVisible is set.
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void updateContentList(List<GoodsAppraiseBean> goodsAppraiseList) {
        // An empty adapter means this is the first page, so a new adapter with load-more enabled
        // is built; otherwise the page is appended and the load-more footer is finished. For
        // example, a second page of 10 items appended to 10 gives 20 rows.
        if (orderListAdapter.getData().size() == 0) {
            initRecycleView(goodsAppraiseList, true);
        } else {
            orderListAdapter.addData(goodsAppraiseList);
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
        // Passing false keeps the end-of-list footer visible instead of hiding it.
        orderListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // A true flag means an empty search result: the rows are cleared and the search-empty
        // layout is shown. Otherwise the plain empty layout is used. The flag is then cleared, so
        // the next empty result falls back to the plain layout.
        if (true == GoodsAppraiseIndex.shGoodsAppraiseFlag) {
            orderListAdapter.setNewData(null);
            orderListAdapter.setEmptyView(R.layout.common_search_empty, recycler);

        } else {
            orderListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        GoodsAppraiseIndex.shGoodsAppraiseFlag = false;

    }



    @Override
    public void onLoadMoreRequested() {
        // In search mode an all-digit query goes as the third argument and anything else as the
        // second. For example, "1024" sends ("", "1024") and "shoe" sends ("shoe", "").
        if (isSearch) {
            if (StringUtils.isNumeric(mSearch)) {
                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), "", mSearch);
            } else {
                mPresenter.searchGoodsAppraiseById(spUtils.getToken(), mSearch, "");

            }
        } else {
            mPresenter.loadMoreList(spUtils.getToken(), "3");
        }
    }


    /**
     * 上个页面刷新接口
     */
    @Subscribe(code = 10046)
    public void rxBusEvent(GoodsAppraiseListBean.DataBean bean) {
        // A non-empty query enters search mode and renders the page carried by the event; an empty
        // query leaves search mode and reloads the normal list.
        if (!TextUtils.isEmpty(bean.getmSearch())) {
            isSearch = true;
            mSearch = bean.getmSearch();
            mPresenter.setmCurrentIndex();
            if (bean.getGoodsAppraiseList() != null && bean.getGoodsAppraiseList().size() > 0) {
                // With only one page in total, load-more is disabled so no second page is
                // requested; a totalPageCount of 3 leaves it enabled.
                if (bean.getTotalPageCount() == 1) {
                    initRecycleView(bean.getGoodsAppraiseList(), false);
                } else {
                    initRecycleView(bean.getGoodsAppraiseList(), true);
                }
            } else {
                showNoData();
            }

        } else {
            // The flag must be cleared before calling lazyLoad, because lazyLoad returns without
            // loading while it is true.
            GoodsAppraiseIndex.shGoodsAppraiseFlag = false;
            isSearch = false;
            lazyLoad();
        }
    }

    private void initRecycleView(List<GoodsAppraiseBean> goodsAppraiseList, boolean isLoadMore) {
        // Clearing the shared flag here means a later lazyLoad will not be skipped.
        GoodsAppraiseIndex.shGoodsAppraiseFlag = false;

        // Each call builds a new adapter around the given list, which drops the previous adapter's
        // rows, empty view and listeners.
        orderListAdapter = new GoodsAppraiseListAdapter(R.layout.item_recycler_goods_appraise, goodsAppraiseList);
        orderListAdapter.setOnLoadMoreListener(this, recycler);
        orderListAdapter.setEnableLoadMore(isLoadMore);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click passes the same list type "3" used for loading, along with the
                // position and the clicked bean.
                mPresenter.onItemClick(position, (GoodsAppraiseBean) adapter.getItem(position), "3");
            }
        });
        recycler.setAdapter(orderListAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus from delivering events to a destroyed fragment.
        RxBus.getInstance().unregister(this);
    }



    /**
     * Left empty; the visible indicator is driven by showLoadding and hideLoadding.
     */
    @Override
    protected void showLoading() {

    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // DiskCacheStrategy.RESOURCE caches the decoded GIF, so repeated loading indicators reuse
        // it.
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
        if (!isPrepared || !isVisible) {
            return;
        }
        // While the shared flag is true, the current list is kept and no request is sent.
        if (true == GoodsAppraiseIndex.shGoodsAppraiseFlag) {
            return;
        }
        if (spUtils.isLoggedIn()) {
            // A fresh empty adapter is installed before the request so that updateContentList
            // treats the response as the first page.
            orderListAdapter = new GoodsAppraiseListAdapter(R.layout.item_recycler_goods_appraise);
            recycler.setAdapter(orderListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "3");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with RESULT_OK, search mode posts RxBus code 10064 instead of
        // reloading, and normal mode reloads through lazyLoad. Code 10056 is posted in both cases.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                GoodsAppraiseIndex.shGoodsAppraiseFlag = false;
                if (isSearch) {
                    RxBus.getInstance().postCode(10064);
                } else {
                    lazyLoad();
                }
                RxBus.getInstance().postCode(10056);

            }
        }
    }
}
