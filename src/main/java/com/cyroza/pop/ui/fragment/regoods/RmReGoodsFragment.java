/*
 * Shows the "RM" list of ReGoodsBean orders, which the presenter pages in, and swaps it for search
 * results from RxBus code 10019's counterpart, code 10021. initUI prepares the views and calls
 * lazyLoad. lazyLoad installs an empty adapter and requests the first page when the fragment is
 * ready, visible, logged in and not in search mode, and updateContentList rebuilds the adapter or
 * appends to it. Search mode is tracked in the static ReGoodsIndex.isRmSearch flag. Rows offer
 * only the delivery button: a presenter status check must succeed before DeliveryOrderActivity
 * opens with request code 2, and an OK result triggers a refresh.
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

public class RmReGoodsFragment extends LazyFragment<ReGoodsListContract.ReGoodsListPresenter, ReGoodsListContract.IReGoodsListModel> implements BaseQuickAdapter.RequestLoadMoreListener, ReGoodsListAdapter.OnItemDeliveryOrderClickListener, ReGoodsListContract.IReGoodsListView {
    /**
     * Row remembered by onItemDeliveryOrderClick for successCheck, which the presenter calls after
     * its status check.
     */
    private ReGoodsBean reGoodsBean;
    /**
     * Becomes true in initUI after the views are found; lazyLoad does nothing before that.
     */
    private boolean isPrepared;
    private View loadingView;
    private ImageView loading;

    /**
     * Holds the active search term; cleared by lazyLoad and checked in onActivityResult to pick
     * between posting 10060 and reloading.
     */
    private String mSearch;

    private RecyclerView recycler;
    private ReGoodsListAdapter reGoodsListAdapter;

    public static RmReGoodsFragment newInstance() {
        Bundle bundle = new Bundle();
        RmReGoodsFragment fragment = new RmReGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this fragment so the code 10021 subscriber receives events; onDestroy
        // unregisters it.
        RxBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public BasePresenter initPresenter() {
        return ReGoodsListPresenter.create();
    }

    @Override
    protected void onErrorViewClick(View view) {
        // Reloads into the existing adapter, and only for a logged-in user.
        if (spUtils.isLoggedIn()) {
            mPresenter.loadLatestList(spUtils.getToken(), "RM");
        }
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = view.findViewById(R.id.recycler);
        loadingView = view.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);

        // An initially empty adapter makes the first updateContentList rebuild the list;
        // item-click and load-more listeners are attached only by initRecycleView.
        reGoodsListAdapter = new ReGoodsListAdapter(R.layout.item_recycler_regoods);
        recycler.setAdapter(reGoodsListAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        reGoodsListAdapter.setDeliveryOrderListener(this);

        isPrepared = true;

        lazyLoad();

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    //显示内容信息
    @Override
    public void updateContentList(List<ReGoodsBean> result) {
        // Size 0 marks the first page, so a new adapter with load-more enabled is built; for
        // example 8 first rows create the adapter, and 8 more are appended for 16.
        if (reGoodsListAdapter.getData().size() == 0) {
            initRecycleView(result, true);
        } else {
            reGoodsListAdapter.addData(result);
            reGoodsListAdapter.loadMoreComplete();
        }
    }

    //刷新数据
    @Override
    public void itemNotifyChanged(int position) {
        reGoodsListAdapter.notifyItemChanged(position);
    }

    //错误页面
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
        // False keeps the end-of-list footer shown.
        reGoodsListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        // For an empty search the current rows are cleared so the search-empty layout appears; the
        // flag is then reset whichever branch ran.
        if (ReGoodsIndex.isRmSearch) {
            reGoodsListAdapter.setNewData(null);
            reGoodsListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            reGoodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        ReGoodsIndex.isRmSearch = false;
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadMoreList(spUtils.getToken(), "RM");
    }

    @Subscribe(code = 10021)
    public void rxBusEvent(SearchReGoodsBean.DataBean dataBean) {
        // A non-empty term shows the delivered orders as one batch with paging off, or the empty
        // state if there are none; an empty term exits search mode and reloads.
        if (!TextUtils.isEmpty(dataBean.getmSearch())) {
            mSearch = dataBean.getmSearch();
            if (dataBean.getOrders() != null && dataBean.getOrders().size() > 0) {
                initRecycleView(dataBean.getOrders(), false);
            } else {
                showNoData();
            }
        } else {
            ReGoodsIndex.isRmSearch = false;
            lazyLoad();
        }
    }

    private void initRecycleView(List<ReGoodsBean> result, boolean isEnable) {
        // The whole adapter is rebuilt, and only this one gets load-more and item-click listeners;
        // isEnable is true for pages and false for search results.
        ReGoodsIndex.isRmSearch = false;
        reGoodsListAdapter = new ReGoodsListAdapter(R.layout.item_recycler_regoods, result);
        reGoodsListAdapter.setOnLoadMoreListener(this, recycler);
        reGoodsListAdapter.setEnableLoadMore(isEnable);
        reGoodsListAdapter.setDeliveryOrderListener(this);

        reGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReGoodsBean reGoodsBean = (ReGoodsBean) adapter.getItem(position);
                // Passes the position so the presenter can refresh that row through
                // itemNotifyChanged.
                mPresenter.onItemClick(position, reGoodsBean, "RM");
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
        // The loading GIF is reloaded on each show, with the decoded resource cached on disk.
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
        // Skipping in search mode keeps shown search results in place.
        if (ReGoodsIndex.isRmSearch) {
            return;
        }
        mSearch = "";
        //内部实现登录事件后加载数据
        if (spUtils.isLoggedIn()) {
            // Replacing the adapter with an empty one sends the next result down
            // updateContentList's first-page branch.
            reGoodsListAdapter = new ReGoodsListAdapter(R.layout.item_recycler_regoods);
            recycler.setAdapter(reGoodsListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), "RM");
        }
    }

    @Override
    public void onItemDeliveryOrderClick(View view, ReGoodsBean reGoodsBean) {
        // The result arrives as successCheck or failedCheck, which read the row stored on the next
        // line.
        mPresenter.checkProcessingStatus(spUtils.getToken(),reGoodsBean.getOrderNo());
        this.reGoodsBean = reGoodsBean;
    }

    @Override
    public void successCheck() {
        Bundle bundle = new Bundle();
        bundle.putString("order_no", reGoodsBean.getOrderNo());
        bundle.putString("status", reGoodsBean.getStatus());
        startNewActivityForResult1(DeliveryOrderActivity.class, bundle, 2);
    }

    @Override
    public void failedCheck() {
        Toast toast=Toast.makeText(mActivity,"您的审核结果系统还未处理完成，请稍后！",Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: it resets ReGoodsIndex.isAllSearch, then posts 10060 when a
        // search term is active or else reloads, and always posts 10053.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    ReGoodsIndex.isAllSearch = false;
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
                    ReGoodsIndex.isAllSearch = false;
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
