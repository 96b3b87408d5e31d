package com.cyroza.mobile.widget.pulltorefresh.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshLoadmoreListener;

/**
 * Wraps one scrolling list: pulling down asks the listener to refresh; scrolling to the end asks it to load more
 * (once, until {@link #finishLoadmore}), unless load-more is off or the data has ended.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true;
    private boolean loading;
    private boolean noMoreData;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                if (listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.getClass().getName().indexOf("CircleImageView") < 0) {
                return child;
            }
        }
        return null;
    }

    void checkLoadmore() {
        View target = target();
        if (!enableLoadmore || noMoreData || loading || listener == null || isRefreshing() || target == null) {
            return;
        }
        if (target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            loading = true;
            listener.onLoadmore(this);
        }
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    /** The same, after the given delay in milliseconds. */
    public RefreshLayout finishLoadmoreWithNoMoreData(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadmoreWithNoMoreData();
            }
        }, delay);
        return this;
    }

    public boolean isLoading() {
        return loading;
    }
}
