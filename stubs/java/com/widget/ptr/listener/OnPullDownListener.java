/* Stand-in for the com.widget.ptr pull-to-refresh list (not served here): the list was pulled down to refresh. */
package com.widget.ptr.listener;

public interface OnPullDownListener {
    void onPullDown();
}
