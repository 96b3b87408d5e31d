/*
 * Stand-in for the com.widget.ptr pull-to-refresh list (not served here): a RecyclerView in a PtrFrameLayout. In TOP
 * or BOTH mode, pulling at the top calls onPullDown; in BOTTOM or BOTH mode, scrolling to the last item shows the
 * footer and calls onLoadMore. onRefreshCompleted() ends either.
 */
package com.widget.ptr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.listener.OnLoadMoreListener;
import com.widget.ptr.listener.OnPullDownListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PtrRecyclerView extends LinearLayout {

    private final PtrFrameLayout frameLayout;
    private final RecyclerView recyclerView;
    private PtrMode mode = PtrMode.NONE;
    private OnPullDownListener onPullDownListener;
    private OnLoadMoreListener onLoadMoreListener;
    private PtrLoadingMoreFooterView footerView;
    private boolean loadingMore;

    public PtrRecyclerView(Context context) {
        this(context, null);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        frameLayout = new PtrFrameLayout(context);
        recyclerView = new RecyclerView(context);
        frameLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        frameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return (mode == PtrMode.TOP || mode == PtrMode.BOTH) && !loadingMore
                        && !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onPullDownListener != null) {
                    onPullDownListener.onPullDown();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && (mode == PtrMode.BOTTOM || mode == PtrMode.BOTH) && !loadingMore
                        && !frameLayout.isRefreshing() && rv.getLayoutManager() instanceof LinearLayoutManager
                        && rv.getAdapter() != null && ((LinearLayoutManager) rv.getLayoutManager())
                        .findLastVisibleItemPosition() >= rv.getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    if (footerView != null) {
                        footerView.setVisibility(VISIBLE);
                        footerView.onLoadingMore();
                    }
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /** Called by {@link com.widget.ptr.builder.PtrRecyclerViewBuilder#commit}. */
    public void setup(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, PtrMode mode,
                      OnPullDownListener onPullDownListener, OnLoadMoreListener onLoadMoreListener,
                      PtrPullHeaderView headerView, PtrLoadingMoreFooterView footerView) {
        this.mode = mode == null ? PtrMode.NONE : mode;
        this.onPullDownListener = onPullDownListener;
        this.onLoadMoreListener = onLoadMoreListener;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (headerView != null) {
            frameLayout.setHeaderView(headerView);
            frameLayout.addPtrUIHandler(headerView);
        }
        if (this.footerView != null) {
            removeView(this.footerView);
        }
        this.footerView = footerView;
        if (footerView != null) {
            footerView.setVisibility(GONE);
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    /** Starts a pull-down refresh as if the user had pulled. */
    public void autoRefresh(boolean atOnce) {
        frameLayout.autoRefresh(atOnce);
    }

    public boolean isRefreshing() {
        return frameLayout.isRefreshing() || loadingMore;
    }

    /** Ends the pull-down refresh or the loading of more, whichever runs. */
    public void onRefreshCompleted() {
        frameLayout.refreshComplete();
        if (loadingMore) {
            loadingMore = false;
            if (footerView != null) {
                footerView.onLoadingCompleted();
                footerView.setVisibility(GONE);
            }
        }
    }
}
