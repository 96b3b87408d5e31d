package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api;

/** A list container with pull-to-refresh and load-more at the end. */
public interface RefreshLayout {

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    /** Ends the load and asks for no more (the end of the data is reached). */
    RefreshLayout finishLoadmoreWithNoMoreData();
}
