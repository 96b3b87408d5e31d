package com.cyroza.im.base.view.rvadapter.interfaze;

/**
 * Told when a pull-to-refresh load ends.
 */
public interface IRefreshCallback {
    void onRefreshResult(boolean success);
}
