package com.cyroza.pop.popwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 包裹一个列表的布局：列表滑到底部且允许上拉（setOnPushEnable）时回调onLoadMore，
 * 加载结束后调用setLoadMore(false)才会再次触发
 */
public class DefaultSwipeLayout extends FrameLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private boolean pullEnable = true;
    private boolean pushEnable = true;
    private boolean loadingMore;
    private OnLoadMoreListener loadMoreListener;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                requestLoadMore();
            }
        }
    };

    public DefaultSwipeLayout(Context context) {
        super(context);
    }

    public DefaultSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(scrollListener);
        }
    }

    public void setOnPullEnable(boolean enable) {
        pullEnable = enable;
    }

    public boolean isPullEnable() {
        return pullEnable;
    }

    public void setOnPushEnable(boolean enable) {
        pushEnable = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * 设置是否正在加载更多；false表示本次加载结束
     */
    public void setLoadMore(boolean loading) {
        loadingMore = loading;
    }

    private void requestLoadMore() {
        if (pushEnable && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
