package com.cyroza.im.base.view.rvadapter.interfaze;

/**
 * Told when a load of more rows ends; hasMore says whether still more can be loaded.
 */
public interface ILoadMoreCallback {
    void onLoadResult(boolean hasMore);
}
