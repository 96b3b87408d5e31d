/*
 * Shows the user's saved content items in a pull-to-refresh list and passes loading, refresh,
 * paging and item taps to an ICollectionPresenter supplied through setPresenter. The presenter
 * answers through the view methods: showData, the empty and no-network states, the loading dialog,
 * and the refresh and load-more completion calls. The first load is triggered from either
 * onViewCreated or setUserVisibleHint, whichever first finds the fragment visible, online and
 * holding a presenter. After that, mHasLoadedOnce blocks any repeat. Start, stop and destroy are
 * forwarded only when the presenter is an AbstractContentCollectionPresenter.
 */
package com.cyroza.im.business.collection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.cyroza.collection.ICollectionPresenter;
import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.pullrefresh.OnRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.mvp.contract.ContentCollectionContract;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetUtils;

import java.util.List;

public class ContentCollectionFragment extends Fragment implements
        AdapterView.OnItemClickListener, EmptyViewBox.OnEmptyClickListener, OnRefreshListener,
        ContentCollectionContract.ContentCollectionView {

    private static final String TAG = ContentCollectionFragment.class.getSimpleName();

    private EmptyViewBox mDefaultView;
    private PullableListView mListView;
    private ContentCollectionAdapter mAdapter;
    private ICollectionPresenter mPresenter;
    private GCommonLoadingDialog mGoadingDialog;

    /**
     * Set only after a first-load request is issued. It stays false when the device is offline or
     * no presenter has been set, so a later visibility change can still start the load.
     */
    private boolean mHasLoadedOnce = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_fragment_collect_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout productLayout = (RelativeLayout) view.findViewById(R.id.productLayout);
        mDefaultView = new EmptyViewBox(getActivity(), productLayout);
        mListView = (PullableListView) view.findViewById(R.id.collectFriendlv);
        mAdapter = new ContentCollectionAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        mListView.setOnRefreshListener(this);
        mDefaultView.setOnEmptyClickListener(this);
        mListView.setOnItemClickListener(this);
        BDebug.d(TAG, "onViewCreated run");
        // When offline, the no-network view replaces the list and no request is made. Tapping that
        // view later calls reload.
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            noNetWorkView();
        } else if (getUserVisibleHint() && !mHasLoadedOnce && mPresenter != null) {
            mPresenter.requestFirstData(false);
            mHasLoadedOnce = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter instanceof ContentCollectionContract.AbstractContentCollectionPresenter) {
            ((ContentCollectionContract.AbstractContentCollectionPresenter) mPresenter).onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter instanceof ContentCollectionContract.AbstractContentCollectionPresenter) {
            ((ContentCollectionContract.AbstractContentCollectionPresenter) mPresenter).onStop();
        }
    }

    /**
     * The host can call this before or after onViewCreated. Whichever call first sees the fragment
     * visible with a presenter performs the single first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        BDebug.d(TAG, "setUserVisibleHint run");
        // Offline here just returns and leaves the current view unchanged, unlike onViewCreated,
        // which shows the no-network state.
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        if (getUserVisibleHint() && !mHasLoadedOnce && mPresenter != null) {
            mPresenter.requestFirstData(false);
            mHasLoadedOnce = true;
        }

    }

    @Override
    public void setPresenter(ICollectionPresenter presenter) {
        // A null argument is ignored, so an existing presenter is never cleared.
        if (presenter == null) {
            return;
        }
        this.mPresenter = presenter;
    }

    @Override
    public void showEmptyView() {
        mDefaultView.showEmpty("暂无收藏");
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        mDefaultView.hide();
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void noNetWorkView() {
        mDefaultView.showNoNetwork();
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily and then reused. If it is already showing, it is dismissed
        // first, so repeated calls leave one visible dialog that the user can cancel with back or
        // an outside touch.
        if (mGoadingDialog == null) {
            mGoadingDialog = new GCommonLoadingDialog(getActivity());
        }

        if (mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }

        mGoadingDialog.setCancelable(true);
        mGoadingDialog.setCanceledOnTouchOutside(true);
        mGoadingDialog.showMessage("");
    }

    @Override
    public void hideLoading() {
        if (mGoadingDialog != null && mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
    }

    @Override
    public void loadMoreComplete(boolean success) {
        mListView.onLoadMoreComplete(success);
    }

    @Override
    public void onRefreshComplete() {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void seCanLoadMore(boolean hasMore) {
        mListView.setHasMore(hasMore);
    }

    /**
     * Passes true for a pull-to-refresh, whereas the first load and reload pass false.
     */
    @Override
    public void onRefresh() {
        mPresenter.requestFirstData(true);
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadMore();
    }

    /**
     * Called from the empty or no-network view. When still offline it does nothing, so that view
     * stays up. Otherwise it restores the list before requesting fresh data and logs the time
     * spent inside the requestFirstData call.
     */
    @Override
    public void reload(View v) {
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        mDefaultView.hide();
        mListView.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();
        mPresenter.requestFirstData(false);
        BDebug.i(TAG, "time : " + (System.currentTimeMillis() - currentTime));
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter at the tapped position. A null item is
        // ignored instead of being passed to the presenter.
        ContentCollectionBean bean = (ContentCollectionBean) parent.getAdapter().getItem(position);
        if (bean == null) {
            return;
        }
        mPresenter.jump(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any loading dialog still on screen is dismissed before the presenter is told about the
        // destroy.
        hideLoading();
        if (mPresenter instanceof ContentCollectionContract.AbstractContentCollectionPresenter) {
            ((ContentCollectionContract.AbstractContentCollectionPresenter) mPresenter).onDestroy();
        }
    }

    public void showDelDialog() {
    }

    @Override
    public void showData(List<ContentCollectionBean> data) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setData(data);
    }

    @Override
    public void editView(boolean editable) {
        if (mAdapter == null) {
            return;
        }
        // Switches the adapter's selection mode and redraws every row so the mode change is
        // visible.
        mAdapter.setSelectMode(editable);
        mAdapter.notifyDataSetChanged();
    }

}
