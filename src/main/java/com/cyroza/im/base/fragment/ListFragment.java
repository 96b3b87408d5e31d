package com.cyroza.im.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyroza.im.base.view.rvadapter.decoration.IMItemDecoration;
import com.cyroza.im.base.view.rvadapter.interfaze.ILoadMoreCallback;
import com.cyroza.im.base.view.rvadapter.interfaze.IRefreshCallback;
import com.cyroza.mim.R;

/**
 * Base of the IM list screens: a pull-to-refresh list with load-more at its end, an empty view
 * and the common title bar. The layout (getLayoutResId) holds swipe_refresh_layout, recycler_view
 * and, for the default empty view, fl_empty_container.
 */
public abstract class ListFragment extends IMBaseFragment {
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter listAdapter;
    private FrameLayout emptyContainer;
    private boolean hasMoreData = true;
    private boolean loadingMore;

    @Override
    protected int getLayoutResId() {
        return R.layout.im_fragment_list;
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        beforeViewBind();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unBindView();
        super.onDestroyView();
    }

    protected abstract void beforeViewBind();

    protected abstract void bindView(View rootView);

    protected abstract void unBindView();

    protected abstract RecyclerView.Adapter getListRvAdapter();

    @Override
    protected void initView() {
        hideCommonBaseTitle();
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyContainer = rootView.findViewById(R.id.fl_empty_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (getDividerLineWidth() > 0) {
            int color = getDividerColorResId() > 0 ? getDividerColorResId() : R.color.im_divider;
            recyclerView.addItemDecoration(new IMItemDecoration(getActivity(), color, getDividerLineWidth()));
        }
        listAdapter = getListRvAdapter();
        recyclerView.setAdapter(listAdapter);
        swipeRefreshLayout.setEnabled(!isDisableRefresh());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initOrRefreshData(new IRefreshCallback() {
                    @Override
                    public void onRefreshResult(boolean success) {
                        swipeRefreshLayout.setRefreshing(false);
                        notifyAdapterDataChanged();
                    }
                });
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                if (isDisableLoadMore() || !hasMoreData || loadingMore || manager == null || listAdapter == null) {
                    return;
                }
                if (manager.findLastVisibleItemPosition() >= listAdapter.getItemCount() - 1 && dy > 0) {
                    loadingMore = true;
                    loadMoreData(new ILoadMoreCallback() {
                        @Override
                        public void onLoadResult(boolean hasMore) {
                            loadingMore = false;
                            hasMoreData = hasMore;
                            notifyAdapterDataChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /** Loads the list again on a pull; the callback ends the refresh. */
    public void initOrRefreshData(IRefreshCallback callback) {
        callback.onRefreshResult(true);
    }

    /** Loads the next page at the list's end; the callback says whether there is still more. */
    protected void loadMoreData(ILoadMoreCallback callback) {
        callback.onLoadResult(false);
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    protected boolean isDisableRefresh() {
        return true;
    }

    protected boolean isDisableLoadMore() {
        return true;
    }

    protected void disableRefresh() {
        swipeRefreshLayout.setEnabled(false);
    }

    protected float getDividerLineWidth() {
        return 0.5f;
    }

    protected int getDividerColorResId() {
        return R.color.im_divider;
    }

    protected int getEmptyLayoutResId() {
        return 0;
    }

    protected void setOverScrollMode(int mode) {
        recyclerView.setOverScrollMode(mode);
    }

    public void notifyAdapterDataChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void showEmptyView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        if (emptyContainer == null) {
            return;
        }
        if (emptyContainer.getChildCount() == 0 && getEmptyLayoutResId() > 0) {
            mLayoutInflater.inflate(getEmptyLayoutResId(), emptyContainer, true);
        }
        emptyContainer.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    public abstract void showProgressDialog(String msg);

    public abstract void hideProgressDialog();

    public abstract void showLoadDataDialog();
}
