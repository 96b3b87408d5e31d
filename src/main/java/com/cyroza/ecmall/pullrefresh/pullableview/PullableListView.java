package com.cyroza.ecmall.pullrefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyroza.ecmall.pullrefresh.OnRefreshListener;

/**
 * A list that asks its listener to load more when scrolled to its end, while more data is said to exist
 * ({@link #setHasMore}) and load-more is wanted ({@link #setNeedHasMore}); once per load, until
 * {@link #onLoadMoreComplete}. Refresh comes from a surrounding {@link com.cyroza.ecmall.pullrefresh.PullToRefreshLayout}.
 */
public class PullableListView extends ListView {

    private OnRefreshListener listener;
    private boolean hasMore = true;
    private boolean needHasMore = true;
    private boolean loadingMore;
    private boolean refreshing;
    private int footerState;

    public PullableListView(Context context) {
        this(context, null);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public OnRefreshListener getOnRefreshListener() {
        return listener;
    }

    void loadMore() {
        if (listener != null && hasMore && needHasMore && !loadingMore && !refreshing) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    /** Called by the surrounding refresh layout when the user pulls down. */
    public void refresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNeedHasMore(boolean needHasMore) {
        this.needHasMore = needHasMore;
    }

    /** Ends a load, a pull-down refresh as well (the lists' callers end both through this). */
    public void onLoadMoreComplete(boolean success) {
        loadingMore = false;
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (getParent() instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) getParent()).setRefreshing(false);
        }
    }

    /** Sets the footer's state; a new state ends a load-more that was running. */
    public void setFooterState(int state) {
        footerState = state;
        loadingMore = false;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }
}
