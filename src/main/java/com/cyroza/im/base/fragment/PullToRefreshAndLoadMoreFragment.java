package com.cyroza.im.base.fragment;

/**
 * A list screen with pull-to-refresh and load-more: the IM list base with both switched on (a
 * subclass may switch either off).
 */
public abstract class PullToRefreshAndLoadMoreFragment extends IMListFragment {

    @Override
    protected boolean isDisableRefresh() {
        return false;
    }

    @Override
    protected boolean isDisableLoadMore() {
        return false;
    }
}
