package com.cyroza.ecmall.pullrefresh;

/** Pull-down refresh and load-more at the end of a list. */
public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
