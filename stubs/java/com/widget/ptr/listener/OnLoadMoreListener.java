/* Stand-in for the com.widget.ptr pull-to-refresh list (not served here): the list reached its end. */
package com.widget.ptr.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
