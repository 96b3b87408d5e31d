package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadmore(RefreshLayout refreshLayout);
}
