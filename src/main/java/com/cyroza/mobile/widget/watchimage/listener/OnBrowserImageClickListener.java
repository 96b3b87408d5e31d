/*
 * Callback for a tap on a browsed image, given the view, its page index and url.
 */
package com.cyroza.mobile.widget.watchimage.listener;

import android.view.View;

public interface OnBrowserImageClickListener {
    void onClick(View v, int currentPosition, String url);
}
