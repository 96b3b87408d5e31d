/* Stand-in for the com.widget.ptr pull-to-refresh list (not served here): pull-down and load-more together. */
package com.widget.ptr.listener;

public interface OnBothRefreshListener extends OnPullDownListener, OnLoadMoreListener {
}
