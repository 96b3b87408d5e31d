/*
 * Shows the "RWA" list of returned-goods orders in a lazily loaded fragment, paging through a
 * presenter and replacing the list with search results posted on RxBus code 10022. lazyLoad
 * fetches a first page once initUI has run and the fragment is visible, and presenter callbacks
 * fill or empty the adapter. Tapping an item's delivery action first asks the presenter to check
 * the order's processing status. successCheck then opens DeliveryOrderActivity for the remembered
 * order, and failedCheck shows a toast instead. The static ReGoodsIndex.isRwaSearch flag and
 * mSearch keep search mode, so a returning screen refreshes the search rather than the normal
 * list.
 */
package com.cyroza.pop.ui.fragment.regoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.R;
import com.cyroza.pop.adapter.regoods.ReGoodsListAdapter;
import com.cyroza.pop.bean.regoods.ReGoodsBean;
import com.cyroza.pop.bean.regoods.SearchReGoodsBean;
import com.cyroza.pop.constant.ReGoodsIndex;
import com.cyroza.pop.contract.regoods.ReGoodsListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.LazyFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.presenter.regoods.ReGoodsListPresenter;
import com.cyroza.pop.ui.activity.regoods.DeliveryOrderActivity;

import java.util.List;

public class RwaReGoodsFragment extends LazyFragment<ReGoodsListContract.ReGoodsListPresenter, ReGoodsListContract.IReGoodsListModel> implements BaseQuickAdapter.RequestLoadMoreListener, ReGoodsListAdapter.OnItemDeliveryOrderClickListener, ReGoodsListContract.IReGoodsListView {

    private RecyclerView recycler;
    /**
     * Swapped for a new instance by lazyLoad and initRecycleView, so its listeners are set again
     * on each rebuild.
     */
    private ReGoodsListAdapter reGoodsListAdapter;
    /**
     * Set at the end of initUI; lazyLoad returns early while it is false because the views are not
     * built yet.
     */
    private boolean isPrepared;
    private View loadingView;
    private ImageView loading;
    /**
     * The order from the last delivery tap, read by successCheck to fill the next screen's
     * arguments.
     */
    private ReGoodsBean reGoodsBean;
    /**
     * Non-empty only while showing search results; lazyLoad resets it, and onActivityResult uses
     * it to pick the refresh path.
     */
    private String mSearch;

    public static RwaReGoodsFragment newInstance() {
        Bundle args = new Bundle();
        RwaReGoodsFragment fragment = new RwaReGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering lets rxBusEvent receive code 10022; onDestroy unregisters.
        RxBus.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return ReGoodsListPresenter.create();
    }

    @Override
    protected void showLoading() {
    }

    @Override
    protected void onErrorViewClick(View v) {
        // Retries the first page only when a user is logged in.
        if (spUtils.isLoggedIn())
            mPresenter.loadLatestList(spUtils.getToken(), "RWA");

    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        reGoodsListAdapter = new ReGoodsListAdapter(R.layout.item_recycler_regoods);
        recycler.setAdapter(reGoodsListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        reGoodsListAdapter.setDeliveryOrderListener(this);
        // Setting the flag first lets this lazyLoad call proceed when the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void updateContentList(List<ReGoodsBean> orders) {
        // Zero rows means the first page, since lazyLoad installs a blank adapter before each
        // request, so a full adapter with paging is built. Later pages are appended and the footer
        // reset, e.g. 10 then 10 more give 20 rows.
        if (reGoodsListAdapter.getData().size() == 0) {
            initRecycleView(orders, true);
        } else {
            reGoodsListAdapter.addData(orders);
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
        reGoodsListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // Search mode empties the rows and shows the search-empty layout. The flag is cleared
        // afterwards so lazyLoad is unblocked.
        if (ReGoodsIndex.isRwaSearch) {
            reGoodsListAdapter.setNewData(null);
            reGoodsListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            reGoodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        ReGoodsIndex.isRwaSearch = false;
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadMoreList(spUtils.getToken(), "RWA");
    }

    /**
     * Non-empty search text is stored and its orders shown without paging, or showNoData runs when
     * there are none. Empty text leaves search mode and reloads the normal list.
     */
    @Subscribe(code = 10022)
    public void rxBusEvent(SearchReGoodsBean.DataBean searchbean) {
        if (!TextUtils.isEmpty(searchbean.getmSearch())) {
            mSearch = searchbean.getmSearch();
            if (searchbean.getOrders() != null && searchbean.getOrders().size() > 0) {
                initRecycleView(searchbean.getOrders(), false);
            } else {
                showNoData();
            }
        } else {
            ReGoodsIndex.isRwaSearch = false;
            lazyLoad();
        }
    }

    private void initRecycleView(List<ReGoodsBean> orders, boolean isload) {
        // Clears search mode before rebuilding so a later lazyLoad is not skipped.
        ReGoodsIndex.isRwaSearch = false;
        reGoodsListAdapter = new ReGoodsListAdapter(R.layout.item_recycler_regoods, orders);
        reGoodsListAdapter.setOnLoadMoreListener(this, recycler);
        // True only for the first page of the normal list; search results arrive complete with
        // false.
        reGoodsListAdapter.setEnableLoadMore(isload);
        reGoodsListAdapter.setDeliveryOrderListener(this);
        reGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the position, the clicked order and the "RWA" tag to the presenter.
                mPresenter.onItemClick(position, (ReGoodsBean) adapter.getItem(position), "RWA");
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
        // Loads the GIF into the overlay's image with decoded-resource disk caching, then shows
        // the overlay that hideLoadding hides.
        Glide.with(this).asGif().load(R.drawable.common_loading) // Glide记载图片
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(this.loading);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // Returns before initUI, while hidden, or during a search, so search results are not
        // replaced by the normal list.
        if (!isPrepared || !isVisible || ReGoodsIndex.isRwaSearch) {
            return;
        }
        mSearch = "";
        if (spUtils.isLoggedIn()) {
            // The blank adapter makes updateContentList treat the reply as a first page.
            reGoodsListAdapter = new ReGoodsListAdapter(R.layout.item_recycler_regoods);
            recycler.setAdapter(reGoodsListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "RWA");
        }
    }

    @Override
    public void onItemDeliveryOrderClick(View v, ReGoodsBean reGoodsBean) {
        // The presenter answers with successCheck or failedCheck, which rely on the order stored
        // next.
        mPresenter.checkProcessingStatus(spUtils.getToken(), reGoodsBean.getOrderNo());
        this.reGoodsBean = reGoodsBean;
    }

    @Override
    public void successCheck() {
        Bundle mBundle = new Bundle();
        mBundle.putString("order_no", reGoodsBean.getOrderNo());
        // The next screen receives the order's status along with its number.
        mBundle.putString("status", reGoodsBean.getStatus());
        // 不用startNewActivity了，因为返回结果要处理！！！
        startNewActivityForResult1(DeliveryOrderActivity.class, mBundle, 2);
    }

    @Override
    public void failedCheck() {
        // Shown centered for a long duration when the status check does not pass, and the delivery
        // screen is not opened.
        Toast toast = Toast.makeText(mActivity, "您的审核结果系统还未处理完成，请稍后！", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 react the same on RESULT_OK. The fragment refreshes the search by posting
        // 10060 when mSearch is set, otherwise it reloads through lazyLoad, and then it posts
        // 10053. Any other result is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    ReGoodsIndex.isFromIndex = false;
                    // 搜索状态下，只能刷新搜索列表。！！！
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10060);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10053);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    ReGoodsIndex.isFromIndex = false;
                    if (!TextUtils.isEmpty(mSearch)) {
                        RxBus.getInstance().postCode(10060);
                    } else {
                        lazyLoad();
                    }
                    RxBus.getInstance().postCode(10053);
                }
                break;
        }
    }
}
