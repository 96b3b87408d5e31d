/* Stand-in for the com.widget.ptr pull-to-refresh list (not served here): sets up a PtrRecyclerView. */
package com.widget.ptr.builder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.widget.ptr.listener.OnBothRefreshListener;
import com.widget.ptr.listener.OnLoadMoreListener;
import com.widget.ptr.listener.OnPullDownListener;
import com.widget.ptr.view.PtrLoadingMoreFooterView;
import com.widget.ptr.view.PtrPullHeaderView;
import com.widget.ptr.view.PtrRecyclerView;

public class PtrRecyclerViewBuilder {

    private final RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private PtrMode ptrMode = PtrMode.NONE;
    private OnPullDownListener onPullDownListener;
    private OnLoadMoreListener onLoadMoreListener;
    private PtrPullHeaderView ptrPullHeaderView;
    private PtrLoadingMoreFooterView ptrLoadingMoreFooterView;

    public PtrRecyclerViewBuilder(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public PtrRecyclerViewBuilder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public PtrRecyclerViewBuilder setPtrMode(PtrMode ptrMode) {
        this.ptrMode = ptrMode;
        return this;
    }

    public PtrMode getPtrMode() {
        return ptrMode;
    }

    public PtrRecyclerViewBuilder setOnPullDownListener(OnPullDownListener listener) {
        onPullDownListener = listener;
        return this;
    }

    public PtrRecyclerViewBuilder setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    public PtrRecyclerViewBuilder setOnBothRefreshListener(OnBothRefreshListener listener) {
        onPullDownListener = listener;
        onLoadMoreListener = listener;
        return this;
    }

    public PtrRecyclerViewBuilder setPtrPullHeaderView(PtrPullHeaderView headerView) {
        ptrPullHeaderView = headerView;
        return this;
    }

    public PtrPullHeaderView getPtrPullHeaderView() {
        return ptrPullHeaderView;
    }

    public PtrRecyclerViewBuilder setPtrLoadingMoreFooterView(PtrLoadingMoreFooterView footerView) {
        ptrLoadingMoreFooterView = footerView;
        return this;
    }

    public PtrLoadingMoreFooterView getPtrLoadingMoreFooterView() {
        return ptrLoadingMoreFooterView;
    }

    public void commit(PtrRecyclerView ptrRecyclerView) {
        ptrRecyclerView.setup(adapter, layoutManager != null ? layoutManager
                        : new LinearLayoutManager(ptrRecyclerView.getContext()), ptrMode, onPullDownListener,
                onLoadMoreListener, ptrPullHeaderView, ptrLoadingMoreFooterView);
    }
}
